// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.inventory;

public interface RecipeChoice {
    record ExactChoice(ItemStack stack) implements RecipeChoice {
        @Override
        public String toString() { return stack.toString(); }
    }
}
