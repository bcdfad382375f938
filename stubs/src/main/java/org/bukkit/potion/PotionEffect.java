// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
    @Override
    public String toString() { return type + " niveau " + (amplifier + 1) + ", " + duration + " ticks"; }
}
