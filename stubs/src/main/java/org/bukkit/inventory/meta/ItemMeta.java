// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.inventory.meta;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private Set<ItemFlag> flags = new HashSet<>();
    Color color;

    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public void setDisplayName(String name) { displayName = name; }
    /**
     * A null lore throws here, while Bukkit takes null as removing the lore.
     */
    public void setLore(List<String> lore) { this.lore = List.copyOf(lore); }
    /**
     * Ignores ignoreLevelRestriction and returns false when only the level changes, where Bukkit
     * returns true if the level differs.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { return enchants.put(enchantment, level) == null; }
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }

    private List<Object> state() { return Arrays.asList(displayName, lore, enchants, flags, color); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemMeta m && getClass() == m.getClass() && state().equals(m.state()); }

    @Override
    public int hashCode() { return state().hashCode(); }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new HashMap<>(enchants);
            copy.flags = new HashSet<>(flags);
            return copy;
        } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
}
