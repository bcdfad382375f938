/*
 * Builds the plugin's custom Bukkit item stacks and later recognises them. The three fixed getters
 * share one private builder that sets the name, optional lore and an optional hidden enchantment
 * glint, while the armour getter dyes leather yellow and sets its meta directly; isSimilar matches
 * stacks by material and display name only.
 */
package me.belteno.nuclecore;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class NucleItems {

    public static ItemStack getUranium() {
        return createItem(Material.TURTLE_SCUTE, "§r§a☢ Uranium", true, null);
    }

    public static ItemStack getUraniumBoosted() {
        return createItem(Material.TURTLE_SCUTE, "§r§d☢ Uranium Boosté", true, null);
    }

    public static ItemStack getReactorCore() {
        return createItem(Material.LODESTONE, "§r§c§l☢ Cœur de Réacteur Nucléaire", true, Arrays.asList("§7Placez ce bloc pour créer", "§7une §cCentrale Nucléaire§7!"));
    }

    public static ItemStack getNBCPiece(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        // The mat argument must be a leather armour material, or this cast fails.
        LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
        if (meta != null) {
            meta.setColor(Color.YELLOW);
            meta.setDisplayName(name);
            meta.setLore(Arrays.asList("§7Protection NBC", "§bBloque les radiations."));
            // Edits to the meta reach the stack only once it is set back here.
            item.setItemMeta(meta);
        }
        return item;
    }

    private static ItemStack createItem(Material mat, String name, boolean glint, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            if (lore != null) meta.setLore(lore);
            if (glint) {
                meta.addEnchant(Enchantment.UNBREAKING, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Lore and enchantments are ignored, so any stack of the same material with an identical
     * display name matches.
     */
    public static boolean isSimilar(ItemStack check, ItemStack template) {
        if (check == null || template == null) return false;
        if (check.getType() != template.getType()) return false;
        // A stack without meta never matches, even when both lack it.
        if (!check.hasItemMeta() || !template.hasItemMeta()) return false;

        // On compare juste le nom d'affichage.
        return check.getItemMeta().getDisplayName().equals(template.getItemMeta().getDisplayName());
    }
}
