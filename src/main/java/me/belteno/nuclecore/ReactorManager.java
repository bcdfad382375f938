/*
 * Stores each reactor as a block Location mapped to its remaining fuel in seconds, persists that
 * map to reactors.yml, and keeps one glowing BlockDisplay beam per fueled reactor, tracked by
 * entity UUID. Data is loaded in the constructor. addReactor and removeReactor save at once, while
 * fuel changes from addFuel and tick are written only by a later saveData call, such as on
 * disable. tick() runs once a second: it decrements fuel, spawns missing beams and removes a beam
 * when its fuel runs out.
 */
package me.belteno.nuclecore;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.util.Transformation;

public class ReactorManager {
    private final NucleCore plugin;
    /**
     * Lookups rely on Location equality, so callers pass block locations, such as
     * getBlock().getLocation(), or keys taken from this map.
     */
    private final Map<Location, Integer> reactors = new HashMap<>();
    /**
     * A location has an entry only between startVisual and stopVisual or removeAllVisuals.
     */
    private final Map<Location, UUID> beams = new HashMap<>();

    private File file;
    private YamlConfiguration config;

    public ReactorManager(NucleCore plugin) {
        this.plugin = plugin;
        loadData();
    }

    private void loadData() {
        file = new File(plugin.getDataFolder(), "reactors.yml");
        // A missing file is created empty before loading, so the later save has a file to write
        // to.
        if (!file.exists()) {
            plugin.getDataFolder().mkdirs();
            try { file.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        config = YamlConfiguration.loadConfiguration(file);

        if (config.contains("reactors")) {
            for (String key : config.getConfigurationSection("reactors").getKeys(false)) {
                Location loc = config.getLocation("reactors." + key + ".loc");
                int fuel = config.getInt("reactors." + key + ".fuel");
                // Entries whose location reads back as null are skipped.
                if (loc != null) reactors.put(loc, fuel);
            }
        }
    }

    public void saveData() {
        // The section is cleared first so that removed reactors don't remain. Keys are renumbered
        // 0 to n-1 on each save, so they are not stable ids.
        config.set("reactors", null);
        int i = 0;
        for (Map.Entry<Location, Integer> entry : reactors.entrySet()) {
            config.set("reactors." + i + ".loc", entry.getKey());
            config.set("reactors." + i + ".fuel", entry.getValue());
            i++;
        }
        try { config.save(file); } catch (IOException e) { e.printStackTrace(); }
    }

    public void addReactor(Location loc) {
        // Placing on an existing reactor location resets its fuel to 0.
        reactors.put(loc, 0);
        saveData();
    }

    public void removeReactor(Location loc) {
        stopVisual(loc);
        reactors.remove(loc);
        saveData();
    }

    public boolean isReactor(Location loc) { return reactors.containsKey(loc); }
    public int getFuel(Location loc) { return reactors.getOrDefault(loc, 0); }

    public void addFuel(Location loc, int amountSeconds) {
        int current = getFuel(loc);
        reactors.put(loc, current + amountSeconds);
        // Starts the beam only when an empty reactor receives fuel; startVisual ignores reactors
        // that already have one.
        if (current == 0 && amountSeconds > 0) startVisual(loc);
    }

    public void stopManually(Location loc) {
        stopVisual(loc);
    }

    public void tick() {
        // Iterates a snapshot of the map, so the fuel updates made inside the loop don't affect
        // this pass.
        for (Map.Entry<Location, Integer> entry : new HashMap<>(reactors).entrySet()) {
            Location loc = entry.getKey();
            int fuel = entry.getValue();

            if (fuel > 0) {
                if (!beams.containsKey(loc)) startVisual(loc);

                reactors.put(loc, fuel - 1);

                // With fuel 1, the stored value drops to 0, the beam is removed and players within
                // 50 blocks are alerted. The reactor stays registered with zero fuel and is
                // skipped from then on, so the alert fires once.
                if (fuel - 1 <= 0) {
                    stopVisual(loc);
                    loc.getWorld().getNearbyPlayers(loc, 50).forEach(p ->
                            p.sendMessage("§8[§c☢ Nucléaire§8] §c§lALERTE: §7Réacteur arrêté - plus de fuel!")
                    );
                }
            }
        }
    }

    private void startVisual(Location loc) {
        // This guard keeps each reactor to at most one beam.
        if (beams.containsKey(loc)) return;

        // Le faisceau apparaît au-dessus du bloc
        Location spawnLoc = loc.clone().add(0.5, 1.0, 0.5);
        BlockDisplay display = loc.getWorld().spawn(spawnLoc, BlockDisplay.class);

        display.setBlock(Bukkit.createBlockData(Material.LIME_STAINED_GLASS));
        display.setGlowing(true);
        // The tag lets removeAllVisuals find beams that are not tracked in the map.
        display.addScoreboardTag("reactor_beam");

        Transformation transformation = display.getTransformation();
        // Scaling by 0.2 x 100 x 0.2 stretches the glass block into a thin column 100 blocks tall.
        transformation.getScale().set(0.2f, 100f, 0.2f);

        display.setTransformation(transformation);

        beams.put(loc, display.getUniqueId());
    }

    private void stopVisual(Location loc) {
        if (beams.containsKey(loc)) {
            // The entity may no longer be found; the mapping is dropped either way.
            Entity e = Bukkit.getEntity(beams.get(loc));
            if (e != null) e.remove();
            beams.remove(loc);
        }
    }

    public void removeAllVisuals() {
        for (UUID uuid : beams.values()) {
            Entity e = Bukkit.getEntity(uuid);
            if (e != null) {
                e.remove();
            }
        }
        beams.clear();
        // A sweep of every world also removes tagged beams whose UUIDs were not in the map.
        Bukkit.getWorlds().forEach(w -> w.getEntitiesByClass(BlockDisplay.class).forEach(e -> {
            if (e.getScoreboardTags().contains("reactor_beam")) {
                e.remove();
            }
        }));
    }

    /**
     * Returns the live map rather than a copy, so callers see later changes.
     */
    public Map<Location, Integer> getAllReactors() { return reactors; }
}
