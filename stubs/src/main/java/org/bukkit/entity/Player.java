// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }
    private void see(String what) { Bukkit.getServer().show(name + " " + what); }

    @Override
    public void sendMessage(String message) { see("(chat) " + message); }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { see("(titre) " + title + " | " + subtitle); }
    public void sendActionBar(String message) { see("(barre d'action) " + message); }
    public void playSound(Location loc, Sound sound, float volume, float pitch) { see("(son) " + sound); }

    public boolean addPotionEffect(PotionEffect effect) {
        see("(effet) " + effect);
        return true;
    }

    // Breaks the block as this player: the event first, then air and the block's own drop, unless a listener cancelled it or kept the drops.
    public boolean breakBlock(Block block) {
        Material type = block.getType();
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        block.setType(Material.AIR);
        // One item of the block's type whatever is held; Bukkit drops the block's loot for the
        // held tool.
        if (event.isDropItems() && type != Material.AIR) block.getLocation().getWorld().dropItemNaturally(block.getLocation(), new ItemStack(type));
        return true;
    }
}
