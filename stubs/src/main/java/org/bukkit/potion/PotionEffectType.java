// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.potion;

public enum PotionEffectType { WITHER, NAUSEA, POISON }
