/*
 * Runs nuclear bomb events: a bomb at a location counts down, then turns its block into a chest
 * that becomes the center of an irradiated zone with a radius of 200 blocks. Each new zone gets
 * two randomly picked farm items with required amounts, and deposits are recorded through
 * addProgress until every requirement is met, which removes the zone and its chest. Zone centers,
 * requirements and progress live in three collections keyed by the same center Location and are
 * written to bombs.yml after each change. Pending bombs are tracked only in memory.
 */
package me.belteno.nuclecore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class BombManager {

    private final NucleCore plugin;
    /**
     * Zone centers; the same Location objects key requiredItems and farmingProgress, so every
     * lookup depends on Location equality, which means the same world and exact coordinates.
     */
    private final Set<Location> irradiatedZones = new HashSet<>();
    /**
     * Bombs still counting down. The stored 5 is never read; the countdown lives in the scheduled
     * task, so only the presence of the key matters.
     */
    private final Map<Location, Integer> activeBombs = new HashMap<>();
    private final Map<Location, Map<Material, Integer>> requiredItems = new HashMap<>();
    /**
     * Amount deposited per material for each zone, capped at the required amount by addProgress.
     */
    private final Map<Location, Map<Material, Integer>> farmingProgress = new HashMap<>();
    
    private final int RADIATION_RADIUS = 200;
    private final Random random = new Random();
    
    private File file;
    private YamlConfiguration config;

    // Items farmables avec leurs quantités requises
    private static final Map<Material, Integer> FARM_ITEMS = new LinkedHashMap<>();
    
    static {
        // Amounts are stacks times 64; wheat, for example, needs 50 * 64 = 3200 items. Every value
        // is a multiple of 64, so the stack count shown at detonation loses nothing.
        FARM_ITEMS.put(Material.WHEAT, 50 * 64);
        FARM_ITEMS.put(Material.CARROT, 40 * 64);
        FARM_ITEMS.put(Material.POTATO, 40 * 64);
        FARM_ITEMS.put(Material.BEETROOT, 25 * 64);
        FARM_ITEMS.put(Material.PUMPKIN, 20 * 64);
        FARM_ITEMS.put(Material.MELON_SLICE, 30 * 64);
        FARM_ITEMS.put(Material.SUGAR_CANE, 30 * 64);
        FARM_ITEMS.put(Material.DRIED_KELP, 20 * 64);
    }

    public BombManager(NucleCore plugin) {
        this.plugin = plugin;
        // Zones are loaded at construction, so they are tracked before any bomb or deposit is
        // handled.
        loadData();
    }

    private void loadData() {
        // An empty file is created when none exists, so loadConfiguration starts from an empty
        // configuration and no zones are loaded.
        file = new File(plugin.getDataFolder(), "bombs.yml");
        if (!file.exists()) {
            plugin.getDataFolder().mkdirs();
            try { file.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        config = YamlConfiguration.loadConfiguration(file);
        
        // Charger les zones irradiées
        if (config.contains("zones")) {
            // Each child of "zones" is an index written by saveData. An entry whose location
            // cannot be read returns null and is skipped entirely.
            for (String key : config.getConfigurationSection("zones").getKeys(false)) {
                Location loc = config.getLocation("zones." + key + ".loc");
                if (loc == null) continue;
                
                irradiatedZones.add(loc);
                
                Map<Material, Integer> required = new HashMap<>();
                Map<Material, Integer> progress = new HashMap<>();
                
                if (config.contains("zones." + key + ".items")) {
                    for (String itemKey : config.getConfigurationSection("zones." + key + ".items").getKeys(false)) {
                        // Material.valueOf throws if the stored name is not a Material constant,
                        // which stops the load at that entry.
                        Material mat = Material.valueOf(config.getString("zones." + key + ".items." + itemKey + ".material"));
                        int req = config.getInt("zones." + key + ".items." + itemKey + ".required");
                        // A missing progress value is read as 0.
                        int prog = config.getInt("zones." + key + ".items." + itemKey + ".progress", 0);
                        required.put(mat, req);
                        progress.put(mat, prog);
                    }
                }
                
                // Empty maps are stored even when a zone has no items section.
                // isDecontaminationComplete treats such a zone as complete, because it has no
                // requirement left to check.
                requiredItems.put(loc, required);
                farmingProgress.put(loc, progress);
            }
        }
        
        plugin.getLogger().info("Chargé " + irradiatedZones.size() + " zone(s) irradiée(s).");
    }

    public void saveData() {
        // The whole section is cleared first so removed zones do not linger in the file. Zones are
        // then renumbered from 0 in HashSet order, so a zone's index can differ between saves.
        config.set("zones", null);
        
        int i = 0;
        for (Location loc : irradiatedZones) {
            config.set("zones." + i + ".loc", loc);
            
            Map<Material, Integer> required = requiredItems.get(loc);
            Map<Material, Integer> progress = farmingProgress.get(loc);
            
            if (required != null) {
                int j = 0;
                for (Map.Entry<Material, Integer> entry : required.entrySet()) {
                    config.set("zones." + i + ".items." + j + ".material", entry.getKey().name());
                    config.set("zones." + i + ".items." + j + ".required", entry.getValue());
                    // Progress falls back to 0 if the progress map or its entry is missing.
                    config.set("zones." + i + ".items." + j + ".progress", 
                        progress != null ? progress.getOrDefault(entry.getKey(), 0) : 0);
                    j++;
                }
            }
            i++;
        }
        
        // A failed write is only printed; the in-memory state stays as it was, and a later save
        // writes it again.
        try { config.save(file); } catch (IOException e) { e.printStackTrace(); }
    }

    public boolean isActiveBomb(Location loc) {
        return activeBombs.containsKey(loc);
    }

    public void activateBomb(Location loc, Player activator) {
        // A second activation at the same location is ignored, so each location has at most one
        // countdown task.
        if (activeBombs.containsKey(loc)) return;
        
        activeBombs.put(loc, 5); // 5 secondes
        
        String prefix = "§8[§4☢ ALERTE NUCLÉAIRE§8] ";
        Bukkit.broadcastMessage(prefix + "§c§lUNE BOMBE NUCLÉAIRE A ÉTÉ ACTIVÉE!");
        Bukkit.broadcastMessage(prefix + "§eActivée par: §c" + activator.getName());
        Bukkit.broadcastMessage(prefix + "§eDétonation dans §c5 secondes§e!");
        
        // Son d'alerte
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ENTITY_WITHER_SPAWN, 1.0f, 0.5f);
        }

        // The task first runs at once and then every 20 ticks. It shows 5, 4, 3, 2, 1 on its first
        // five runs and detonates on the sixth, about five seconds later.
        new BukkitRunnable() {
            int countdown = 5;
            
            @Override
            public void run() {
                // cancelBomb removes the entry, and the task then stops on its next run without
                // detonating.
                if (!activeBombs.containsKey(loc)) {
                    this.cancel();
                    return;
                }
                
                if (countdown > 0) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Title timings are in ticks: no fade-in, 25 ticks shown, 5 ticks
                        // fade-out.
                        p.sendTitle("§4§l☢ " + countdown, "§cDétonation imminente!", 0, 25, 5);
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1.0f, 0.5f);
                    }
                    countdown--;
                } else {
                    detonate(loc);
                    this.cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    private void detonate(Location loc) {
        // The entry is removed before anything else, so a later activation at this spot starts a
        // fresh bomb and isActiveBomb returns false.
        activeBombs.remove(loc);
        // The chest sits at the bomb location, which becomes the zone center, so
        // isDecontaminationChest recognises it by that exact location.
        loc.getBlock().setType(Material.CHEST);
        
        // Choisir 2 items aléatoires à farmer
        List<Material> availableItems = new ArrayList<>(FARM_ITEMS.keySet());
        Collections.shuffle(availableItems, random);
        
        Map<Material, Integer> required = new LinkedHashMap<>();
        Map<Material, Integer> progress = new HashMap<>();
        
        // The first two materials of the shuffled copy become the requirements. The size bound
        // covers a pool smaller than two.
        for (int i = 0; i < 2 && i < availableItems.size(); i++) {
            Material mat = availableItems.get(i);
            required.put(mat, FARM_ITEMS.get(mat));
            progress.put(mat, 0);
        }
        
        // Centre de la zone = position du coffre
        Location zoneCenter = loc.clone();
        irradiatedZones.add(zoneCenter);
        requiredItems.put(zoneCenter, required);
        farmingProgress.put(zoneCenter, progress);
        saveData();
        
        String prefix = "§8[§4☢ ALERTE NUCLÉAIRE§8] ";
        Bukkit.broadcastMessage(prefix + "§4§l☢ DÉTONATION NUCLÉAIRE ☢");
        Bukkit.broadcastMessage(prefix + "§cUne zone de 200 blocs est maintenant irradiée!");
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage(prefix + "§e§lPour décontaminer, apportez:");
        for (Map.Entry<Material, Integer> entry : required.entrySet()) {
            // Integer division: for example 2560 / 64 gives 40 stacks.
            int stacks = entry.getValue() / 64;
            Bukkit.broadcastMessage(prefix + "  §7• " + getItemDisplayName(entry.getKey()) + " §8- §e" + stacks + " stacks §7(" + entry.getValue() + ")");
        }
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage(prefix + "§7Déposez-les dans le coffre au centre de la zone.");
        
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle("§4§l☢ EXPLOSION ☢", "§e2 ressources à farmer!", 10, 60, 20);
        }
        
        // Particules d'explosion
        loc.getWorld().spawnParticle(Particle.EXPLOSION_EMITTER, loc, 10, 5, 5, 5);
        loc.getWorld().spawnParticle(Particle.FLAME, loc, 500, 10, 10, 10, 0.5);
        loc.getWorld().spawnParticle(Particle.SMOKE, loc, 200, 15, 15, 15, 0.1);
        
        // Son d'explosion
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 2.0f, 0.5f);
            p.playSound(p.getLocation(), Sound.ENTITY_WITHER_DEATH, 1.0f, 0.5f);
        }
    }

    public String getItemDisplayName(Material mat) {
        switch (mat) {
            case WHEAT: return "§6Blé";
            case POTATO: return "§6Patates";
            case CARROT: return "§6Carottes";
            case BEETROOT: return "§6Betteraves";
            case PUMPKIN: return "§6Citrouilles";
            case MELON_SLICE: return "§6Pastèques";
            case SUGAR_CANE: return "§6Canne à sucre";
            case DRIED_KELP: return "§6Algues séchées";
            // Any material outside the list falls back to its enum name.
            default: return "§6" + mat.name();
        }
    }

    public boolean isInIrradiatedZone(Location loc) {
        for (Location center : irradiatedZones) {
            // Worlds are compared first because Location.distance throws when the two locations
            // are in different worlds.
            if (center.getWorld().equals(loc.getWorld()) && center.distance(loc) <= RADIATION_RADIUS) {
                return true;
            }
        }
        return false;
    }

    // Retourne le centre de la zone irradiée si le joueur est dedans
    public Location getIrradiatedZoneAt(Location loc) {
        // When zones overlap, the first match in HashSet iteration order is returned, so which
        // center comes back is not fixed.
        for (Location center : irradiatedZones) {
            if (center.getWorld().equals(loc.getWorld()) && center.distance(loc) <= RADIATION_RADIUS) {
                return center;
            }
        }
        return null;
    }

    public boolean removeIrradiatedZone(Location center) {
        // The maps and the chest are touched only when the center really was a zone, so an unknown
        // location changes nothing and returns false.
        boolean removed = irradiatedZones.remove(center);
        if (removed) {
            requiredItems.remove(center);
            farmingProgress.remove(center);
            // Supprimer le coffre
            center.getBlock().setType(Material.AIR);
            saveData();
        }
        return removed;
    }

    // Vérifie si c'est un coffre de décontamination d'une zone irradiée
    public boolean isDecontaminationChest(Location chestLoc) {
        // Exact equality means only the stored center block matches, not any chest inside the
        // zone.
        return irradiatedZones.contains(chestLoc);
    }

    public Map<Material, Integer> getRequiredItems(Location zoneCenter) {
        // For a known zone the stored map itself is returned, not a copy; an unknown zone gets a
        // new empty map.
        return requiredItems.getOrDefault(zoneCenter, new HashMap<>());
    }

    public Map<Material, Integer> getProgress(Location zoneCenter) {
        return farmingProgress.getOrDefault(zoneCenter, new HashMap<>());
    }

    public boolean isItemRequired(Location zoneCenter, Material mat) {
        Map<Material, Integer> required = requiredItems.get(zoneCenter);
        return required != null && required.containsKey(mat);
    }

    // Ajouter une quantité d'un item farmé au progrès
    public boolean addProgress(Location zoneCenter, Material item, int amount, Player contributor) {
        // Both maps must exist, or the deposit is refused with false and nothing is saved or
        // announced.
        Map<Material, Integer> progress = farmingProgress.get(zoneCenter);
        Map<Material, Integer> required = requiredItems.get(zoneCenter);
        
        if (progress == null || required == null) return false;
        
        int current = progress.getOrDefault(item, 0);
        int max = required.getOrDefault(item, 0);
        // The sum is capped at the requirement: 3000 plus 500 toward 3200 stores 3200. A material
        // that is not required has a max of 0, so its progress stays at 0.
        int newProgress = Math.min(current + amount, max);
        
        progress.put(item, newProgress);
        saveData();
        
        String prefix = "§8[§2☢ Décontamination§8] ";
        String itemName = getItemDisplayName(item);
        
        // The broadcast reports the full amount handed in, even when the cap recorded less.
        Bukkit.broadcastMessage(prefix + "§a" + contributor.getName() + " §7a déposé §e" + amount + " " + itemName);
        Bukkit.broadcastMessage(prefix + "§7" + itemName + ": §e" + newProgress + "§7/§6" + max + (newProgress >= max ? " §a§l✓ COMPLET!" : ""));
        
        // Vérifier si tout est complet
        if (isDecontaminationComplete(zoneCenter)) {
            completeDecontamination(zoneCenter);
            return true;
        }
        
        return false;
    }

    public boolean isDecontaminationComplete(Location zoneCenter) {
        Map<Material, Integer> progress = farmingProgress.get(zoneCenter);
        Map<Material, Integer> required = requiredItems.get(zoneCenter);
        
        if (progress == null || required == null) return false;
        
        // Every required material must reach its amount; one short entry returns false.
        for (Map.Entry<Material, Integer> entry : required.entrySet()) {
            if (progress.getOrDefault(entry.getKey(), 0) < entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    private void completeDecontamination(Location zoneCenter) {
        String prefix = "§8[§2☢ DÉCONTAMINATION RÉUSSIE§8] ";
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage(prefix + "§a§l✓ ZONE DÉCONTAMINÉE! ✓");
        Bukkit.broadcastMessage(prefix + "§7La zone à X:" + zoneCenter.getBlockX() + " Z:" + zoneCenter.getBlockZ() + " est sûre!");
        Bukkit.broadcastMessage("");
        
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
            p.sendTitle("§a§l✓ DÉCONTAMINATION", "§7Zone nettoyée!", 10, 60, 20);
        }
        
        // Zone removal comes after the announcements and deletes the chest, both maps and the
        // saved entry.
        removeIrradiatedZone(zoneCenter);
    }

    public Set<Location> getAllIrradiatedZones() {
        // A copy is returned, so callers cannot add or remove zones through it.
        return new HashSet<>(irradiatedZones);
    }

    public int getRadiationRadius() {
        return RADIATION_RADIUS;
    }

    public void cancelBomb(Location loc) {
        // The broadcast happens only if a bomb was actually pending at that location.
        if (activeBombs.remove(loc) != null) {
            Bukkit.broadcastMessage("§8[§4☢ ALERTE NUCLÉAIRE§8] §aLa bombe a été désarmée!");
        }
    }
}
