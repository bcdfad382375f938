// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private Location location;

    public Entity(Location location) {
        this.location = location;
        location.getWorld().entities.add(this);
    }

    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location.clone(); }
    public Set<String> getScoreboardTags() { return tags; }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }

    /**
     * Always returns true, while Bukkit's teleport can return false when the move does not happen.
     */
    public boolean teleport(Location to) {
        location.getWorld().entities.remove(this);
        location = to.clone();
        location.getWorld().entities.add(this);
        return true;
    }

    public void remove() {
        location.getWorld().entities.remove(this);
        Bukkit.getServer().show("entité retirée: " + getClass().getSimpleName() + " à " + location);
    }
}
