// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] shape;
    private final Map<Character, Object> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    /**
     * Unlike Bukkit, which rejects shapes outside 1–3 rows of 1–3 characters, this stub stores any
     * rows unchecked.
     */
    public ShapedRecipe shape(String... rows) {
        shape = rows;
        return this;
    }

    public ShapedRecipe setIngredient(char symbol, Material ingredient) {
        ingredients.put(symbol, ingredient);
        return this;
    }

    public ShapedRecipe setIngredient(char symbol, RecipeChoice ingredient) {
        ingredients.put(symbol, ingredient);
        return this;
    }

    @Override
    public String toString() { return "forme " + key + ": " + Arrays.toString(shape) + " " + ingredients + " → " + result; }
}
