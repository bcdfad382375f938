// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Only LEATHER_ types get 1; in Bukkit, tools and other armor also stack to 1.
     */
    public int getMaxStackSize() { return type.name().startsWith("LEATHER_") ? 1 : 64; }
    public boolean hasItemMeta() { return meta != null; }
    public boolean isSimilar(ItemStack o) { return o != null && type == o.type && Objects.equals(meta, o.meta); }

    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        // Gives an empty meta for AIR too, where Bukkit gives null.
        return type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta;
        return copy;
    }

    @Override
    public String toString() { return amount + " " + type + (meta == null || meta.getDisplayName().isEmpty() ? "" : " «" + meta.getDisplayName() + "»"); }
}
