/*
 * Keeps ReactorManager in step with the world. Placing the reactor-core item registers its block
 * location with zero fuel. Breaking a registered block refunds unspent fuel as boosted uranium,
 * drops the core item instead of the block's normal drops, and unregisters the reactor.
 */
package me.belteno.nuclecore;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class NucleListener implements Listener {
    private final NucleCore plugin;
    public NucleListener(NucleCore plugin) { this.plugin = plugin; }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        ItemStack item = e.getItemInHand();
        if (NucleItems.isSimilar(item, NucleItems.getReactorCore())) {
            plugin.getManager().addReactor(e.getBlock().getLocation());
            e.getPlayer().sendMessage("§8[§c☢ Nucléaire§8] §aCœur de Réacteur placé !");
            e.getPlayer().sendMessage("§8[§c☢ Nucléaire§8] §7Utilisez §e/charger §7avec de l'Uranium Boosté.");
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        Location loc = e.getBlock().getLocation();
        if (plugin.getManager().isReactor(loc)) {
            int fuel = plugin.getManager().getFuel(loc);
            // Integer division refunds only whole 10800-second units: 25000 fuel gives 2 items and
            // the remaining 3400 seconds are lost.
            int itemsToDrop = fuel / (180 * 60);
            if (itemsToDrop > 0) {
                ItemStack drop = NucleItems.getUraniumBoosted();
                drop.setAmount(itemsToDrop);
                loc.getWorld().dropItemNaturally(loc, drop);
            }
            // Turns off the block's normal drops so that only the core item below is dropped.
            e.setDropItems(false);
            loc.getWorld().dropItemNaturally(loc, NucleItems.getReactorCore());
            // removeReactor also removes the beam and saves the file.
            plugin.getManager().removeReactor(loc);
            e.getPlayer().sendMessage("§8[§c☢ Nucléaire§8] §cRéacteur démantelé.");
        }
    }
}
