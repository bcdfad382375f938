// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

// 41 cases: 0-35 le stockage (0-8 la barre rapide), 36-39 l'armure (bottes, jambières, plastron, casque), 40 la seconde main.
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[41];
    private int held;

    // Une pile dont la quantité tombe à 0 disparaît, comme sur un vrai serveur.
    private ItemStack get(int i) {
        if (slots[i] != null && slots[i].getAmount() <= 0) slots[i] = null;
        return slots[i];
    }

    public ItemStack[] getContents() {
        for (int i = 0; i < slots.length; i++) get(i);
        return slots.clone();
    }

    public ItemStack[] getArmorContents() { return Arrays.copyOfRange(getContents(), 36, 40); }
    public void setArmorContents(ItemStack[] armor) { System.arraycopy(armor, 0, slots, 36, 4); }
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }
    public int getHeldItemSlot() { return held; }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot " + slot);
        held = slot;
    }

    public ItemStack getItemInMainHand() { return get(held) == null ? new ItemStack(Material.AIR) : slots[held]; }
    public void setItemInMainHand(ItemStack item) { slots[held] = item; }

    public boolean contains(Material type, int amount) {
        for (int i = 0; i < 36; i++) if (get(i) != null && slots[i].getType() == type) amount -= slots[i].getAmount();
        return amount <= 0;
    }

    /**
     * Returns nothing, where Bukkit returns a map of what could not be removed.
     */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < 36 && left > 0; i++) {
                if (get(i) == null || !slots[i].isSimilar(item)) continue;
                int taken = Math.min(left, slots[i].getAmount());
                slots[i].setAmount(slots[i].getAmount() - taken);
                left -= taken;
                get(i);
            }
        }
    }

    /**
     * Returns nothing and drops whatever does not fit, where Bukkit returns the leftover items in
     * a map.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < 36 && left > 0; i++) {
                if (get(i) == null || !slots[i].isSimilar(item)) continue;
                int added = Math.min(left, item.getMaxStackSize() - slots[i].getAmount());
                if (added > 0) { slots[i].setAmount(slots[i].getAmount() + added); left -= added; }
            }
            for (int i = 0; i < 36 && left > 0; i++) {
                if (get(i) != null) continue;
                slots[i] = item.clone();
                slots[i].setAmount(Math.min(left, item.getMaxStackSize()));
                left -= slots[i].getAmount();
            }
        }
    }
}
