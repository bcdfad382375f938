// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.block.data;

import org.bukkit.Material;

public record BlockData(Material material) {
    @Override
    public String toString() { return material.toString(); }
}
