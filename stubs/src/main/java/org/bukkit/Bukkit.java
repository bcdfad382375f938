// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static void broadcastMessage(String msg) { server.show("(diffusion) " + msg); }
    public static Collection<Player> getOnlinePlayers() { return server.players; }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static List<World> getWorlds() { return server.worlds; }
    public static BlockData createBlockData(Material type) { return new BlockData(type); }

    /**
     * Keeps no recipe and always returns true, where Bukkit returns false when a recipe is not
     * added.
     */
    public static boolean addRecipe(Recipe recipe) {
        server.show("recette ajoutée: " + recipe);
        return true;
    }

    public static Entity getEntity(UUID id) {
        for (World w : server.worlds) for (Entity e : w.entities) if (e.getUniqueId().equals(id)) return e;
        return null;
    }
}
