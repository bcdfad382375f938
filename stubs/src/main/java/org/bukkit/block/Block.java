// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Location location;

    public Block(Location location) { this.location = location; }

    public Location getLocation() { return location.clone(); }

    public Material getType() { return location.getWorld().blocks.getOrDefault(location, Material.AIR); }

    public void setType(Material type) {
        location.getWorld().blocks.put(location, type);
        Bukkit.getServer().show("bloc " + location + ": " + type);
    }
}
