/*
 * Plugin entry point. On enable it creates the ReactorManager, which loads saved reactors, binds
 * the four commands and the block listener, and registers three custom recipes. It then starts two
 * repeating tasks that run once a second: one applies radiation effects to unprotected players
 * carrying uranium, the other advances reactor fuel. On disable it removes beam entities and saves
 * reactor data. radiationTask and playGeiger share lastGeigerSound to throttle clicks and messages
 * per player.
 */
package me.belteno.nuclecore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NucleCore extends JavaPlugin {
    private ReactorManager manager;
    /**
     * Last geiger click time per player UUID, in epoch milliseconds.
     */
    private final Map<UUID, Long> lastGeigerSound = new HashMap<>();

    @Override
    public void onEnable() {
        // Created first because the commands, the listener and the tick task all reach it through
        // getManager().
        manager = new ReactorManager(this);
        getCommand("protection").setExecutor(new NucleCommands(this));
        getCommand("charger").setExecutor(new NucleCommands(this));
        getCommand("stopreacteur").setExecutor(new NucleCommands(this));
        getCommand("uranium").setExecutor(new NucleCommands(this));

        getServer().getPluginManager().registerEvents(new NucleListener(this), this);
        registerRecipes();

        // Both tasks wait 20 ticks and repeat every 20 ticks, about once a second at normal tick
        // rate, which is why reactor fuel counts as seconds.
        Bukkit.getScheduler().runTaskTimer(this, this::radiationTask, 20L, 20L);
        Bukkit.getScheduler().runTaskTimer(this, () -> manager.tick(), 20L, 20L);

        getLogger().info("Nuclé-core chargé avec succès !");
    }

    @Override
    public void onDisable() {
        if (manager != null) {
            // Beams are removed at shutdown. After a restart, tick() spawns fresh ones for fueled
            // reactors because the beams map starts empty.
            manager.removeAllVisuals();
            manager.saveData();
        }
    }

    public ReactorManager getManager() { return manager; }

    private void registerRecipes() {
        // An emerald smelts into uranium for 0.7 experience over 12000 cooking ticks, ten minutes
        // at 20 ticks per second.
        FurnaceRecipe smelt = new FurnaceRecipe(new NamespacedKey(this, "uranium_smelt"), NucleItems.getUranium(), Material.EMERALD, 0.7f, 12000);
        Bukkit.addRecipe(smelt);

        ShapelessRecipe boost = new ShapelessRecipe(new NamespacedKey(this, "uranium_boost"), NucleItems.getUraniumBoosted());
        // ExactChoice accepts only an item matching the uranium template, not just any item of the
        // same material.
        boost.addIngredient(new RecipeChoice.ExactChoice(NucleItems.getUranium()));
        boost.addIngredient(Material.HONEY_BLOCK);
        Bukkit.addRecipe(boost);

        ShapedRecipe core = new ShapedRecipe(new NamespacedKey(this, "reactor_core"), NucleItems.getReactorCore());
        // Uranium sits in the four corners, netherite ingots on the four edges and a lodestone in
        // the centre.
        core.shape("UOU", "OLO", "UOU");
        core.setIngredient('U', new RecipeChoice.ExactChoice(NucleItems.getUranium()));
        core.setIngredient('O', Material.NETHERITE_INGOT);
        core.setIngredient('L', Material.LODESTONE);
        Bukkit.addRecipe(core);
    }

    private void radiationTask() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            boolean hasUranium = false;
            boolean hasBoosted = false;

            for (ItemStack item : p.getInventory().getContents()) {
                if (NucleItems.isSimilar(item, NucleItems.getUranium())) hasUranium = true;
                if (NucleItems.isSimilar(item, NucleItems.getUraniumBoosted())) hasBoosted = true;
            }

            // Players carrying neither kind are skipped. If both kinds are carried, the boosted
            // branch wins.
            if (!hasUranium && !hasBoosted) continue;
            if (isProtected(p)) continue;

            if (hasBoosted) {
                // Durations are in ticks (60 = 3 s) and reapplied every second, so effects persist
                // while the item is carried; amplifier 1 is Wither II.
                p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 60, 1));
                p.addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 120, 0));
                playGeiger(p, Sound.BLOCK_NOTE_BLOCK_BIT, "§5☢ §lALERTE CRITIQUE: §dRadiations Boostées!");
            } else {
                p.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 0));
                playGeiger(p, Sound.BLOCK_NOTE_BLOCK_HAT, "§a☢ §eRadiations détectées...");
            }
        }
    }

    /**
     * Protection needs every armor slot to hold an item whose display name contains "Protection
     * NBC"; any empty slot makes it fail.
     */
    private boolean isProtected(Player p) {
        for (ItemStack piece : p.getInventory().getArmorContents()) {
            if (piece == null || !piece.hasItemMeta()) return false;
            if (!piece.getItemMeta().getDisplayName().contains("Protection NBC")) return false;
        }
        return true;
    }

    private void playGeiger(Player p, Sound sound, String msg) {
        long now = System.currentTimeMillis();
        // A missing entry counts as 0, so the first call always plays. After that, at most one
        // sound and message is sent per player per 4000 ms, roughly every fifth run of the
        // one-second task.
        if (now - lastGeigerSound.getOrDefault(p.getUniqueId(), 0L) > 4000) {
            // The normal-radiation hat sound uses pitch 2.0; the boosted bit sound uses 0.5.
            p.playSound(p.getLocation(), sound, 1.0f, sound == Sound.BLOCK_NOTE_BLOCK_HAT ? 2.0f : 0.5f);
            p.sendActionBar(msg);
            lastGeigerSound.put(p.getUniqueId(), now);
        }
    }
}
