// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public record FurnaceRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) implements Recipe {
    @Override
    public String toString() { return "four " + key + ": " + source + " → " + result; }
}
