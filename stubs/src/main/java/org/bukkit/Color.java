// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit;

public record Color(int rgb) {
    public static final Color YELLOW = new Color(0xFFFF00);
}
