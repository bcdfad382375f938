// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<Location, Material> blocks = new HashMap<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public Block getBlockAt(int x, int y, int z) { return new Block(new Location(this, x, y, z)); }

    public <T extends Entity> T spawn(Location loc, Class<T> type) {
        try {
            T e = type.getConstructor(Location.class).newInstance(loc.clone());
            Bukkit.getServer().show("entité apparue: " + type.getSimpleName() + " à " + loc);
            return e;
        } catch (ReflectiveOperationException e) { throw new IllegalArgumentException(e); }
    }

    public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e)) found.add(type.cast(e));
        return found;
    }

    public Collection<Player> getNearbyPlayers(Location loc, double radius) {
        List<Player> found = new ArrayList<>();
        for (Player p : getEntitiesByClass(Player.class)) if (p.getLocation().distance(loc) <= radius) found.add(p);
        return found;
    }

    /**
     * Unlike Bukkit, which spawns and returns an Item entity, this stub only logs the drop and
     * returns nothing.
     */
    public void dropItemNaturally(Location loc, ItemStack item) { Bukkit.getServer().show("objet lâché à " + loc + ": " + item); }

    public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz) { spawnParticle(particle, loc, count, dx, dy, dz, 0); }

    public void spawnParticle(Particle particle, Location loc, int count, double dx, double dy, double dz, double extra) {
        Bukkit.getServer().show("particules: " + count + " " + particle + " à " + loc);
    }
}
