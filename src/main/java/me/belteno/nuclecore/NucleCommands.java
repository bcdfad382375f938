/*
 * Handles four player-only commands: trading gold and uranium for an NBC protection suit, loading
 * held boosted uranium into a nearby reactor as fuel seconds, stopping a nearby reactor's beam,
 * and uranium admin subcommands that give items, list reactors or reset beams. Reactor state lives
 * in the plugin's ReactorManager, reached through getManager(). The target reactor is found by
 * getNearbyReactor. Custom items are recognised by NucleItems.isSimilar against freshly built
 * template items.
 */
package me.belteno.nuclecore;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NucleCommands implements CommandExecutor {
    private final NucleCore plugin;

    public NucleCommands(NucleCore plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players get no reply and true, so Bukkit shows no usage text;
        // otherwise the sender is bound to p.
        if (!(sender instanceof Player p)) return true;
        String prefix = "§8[§c☢ Nucléaire§8] ";

        if (cmd.getName().equalsIgnoreCase("protection")) {
            // Uranium is counted by summing every matching stack, because it may be spread over
            // several slots.
            int uraniumCount = 0;
            for (ItemStack item : p.getInventory().getContents()) {
                if (NucleItems.isSimilar(item, NucleItems.getUranium())) uraniumCount += item.getAmount();
            }

            // Both requirements are checked before anything is taken, so a failed check leaves the
            // inventory untouched.
            if (!p.getInventory().contains(Material.GOLD_INGOT, 32)) { p.sendMessage(prefix + "§cIl te faut 32 lingots d'or."); return true; }
            if (uraniumCount < 2) { p.sendMessage(prefix + "§cIl te faut 2 Uranium (Tu en as: " + uraniumCount + ")."); return true; }

            p.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, 32));
            // Drains exactly two uranium across stacks: with slots of 1 and 5, toRemove goes 2 to
            // 1 (first slot set to 0), then 1 to 0 (second slot left at 4).
            int toRemove = 2;
            for (ItemStack item : p.getInventory().getContents()) {
                if (NucleItems.isSimilar(item, NucleItems.getUranium())) {
                    if (item.getAmount() <= toRemove) { toRemove -= item.getAmount(); item.setAmount(0); }
                    else { item.setAmount(item.getAmount() - toRemove); toRemove = 0; }
                }
                // Stops scanning as soon as both units are taken, so later uranium stacks are not
                // touched.
                if (toRemove <= 0) break;
            }

            p.getInventory().addItem(NucleItems.getNBCPiece(Material.LEATHER_HELMET, "§e§lCasque de Protection NBC"));
            p.getInventory().addItem(NucleItems.getNBCPiece(Material.LEATHER_CHESTPLATE, "§e§lCombinaison de Protection NBC"));
            p.getInventory().addItem(NucleItems.getNBCPiece(Material.LEATHER_LEGGINGS, "§e§lPantalon de Protection NBC"));
            p.getInventory().addItem(NucleItems.getNBCPiece(Material.LEATHER_BOOTS, "§e§lBottes de Protection NBC"));
            p.sendMessage(prefix + "§6Vous avez reçu l'équipement complet !");
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("charger")) {
            ItemStack hand = p.getInventory().getItemInMainHand();
            if (!NucleItems.isSimilar(hand, NucleItems.getUraniumBoosted())) { p.sendMessage(prefix + "§cVous devez tenir de l'§dUranium Boosté §cen main!"); return true; }
            Location reactorLoc = getNearbyReactor(p.getLocation());
            if (reactorLoc == null) { p.sendMessage(prefix + "§cAucun réacteur à proximité! (moins de 3 blocs)"); return true; }

            // Each boosted uranium is worth 180 * 60 = 10800 fuel seconds, so a held stack of 4
            // adds 43200; the reactor tick removes one second per run.
            int timeToAdd = hand.getAmount() * (180 * 60);
            plugin.getManager().addFuel(reactorLoc, timeToAdd);
            // The whole held stack is consumed, matching the amount used to compute timeToAdd.
            p.getInventory().setItemInMainHand(null);
            p.sendMessage(prefix + "§a+" + timeToAdd + "s de fuel ajouté!");
            p.sendMessage(prefix + "§eFuel total: §a" + plugin.getManager().getFuel(reactorLoc) + "s");
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("stopreacteur")) {
            Location reactorLoc = getNearbyReactor(p.getLocation());
            if (reactorLoc == null) { p.sendMessage(prefix + "§cAucun réacteur à proximité!"); return true; }
            // Only the beam is removed and the fuel is kept, so the manager's next tick spawns the
            // beam again while fuel remains above zero.
            plugin.getManager().stopManually(reactorLoc);
            p.sendMessage(prefix + "§cRéacteur arrêté (visuellement).");
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("uranium")) {
            // Returning false makes Bukkit send the command's usage message.
            if (args.length == 0) return false;
            // Unknown subcommands fall through and return true with no message.
            if (args[0].equalsIgnoreCase("give")) p.getInventory().addItem(NucleItems.getUranium());
            else if (args[0].equalsIgnoreCase("giveboosted")) p.getInventory().addItem(NucleItems.getUraniumBoosted());
            else if (args[0].equalsIgnoreCase("givecore")) p.getInventory().addItem(NucleItems.getReactorCore());
            else if (args[0].equalsIgnoreCase("list")) {
                p.sendMessage(prefix + "§6Réacteurs actifs:");
                // The number shown is the remaining fuel in seconds; reactors with zero fuel are
                // listed too.
                for (Map.Entry<Location, Integer> entry : plugin.getManager().getAllReactors().entrySet()) {
                    Location l = entry.getKey();
                    p.sendMessage("§7X:"+l.getBlockX()+" Y:"+l.getBlockY()+" Z:"+l.getBlockZ()+" | Fuel: " + entry.getValue());
                }
            }
            else if (args[0].equalsIgnoreCase("reset")) {
                // Running reactors get a new beam on the next tick, since the beams map is
                // cleared.
                plugin.getManager().removeAllVisuals();
                p.sendMessage(prefix + "§cVisuels reset.");
            }
            return true;
        }
        return true;
    }

    /**
     * Returns the first stored reactor within 3 blocks in the player's world, or null. With
     * several in range, HashMap order decides which one is returned. The world check comes first
     * because Location.distance throws for locations in different worlds.
     */
    private Location getNearbyReactor(Location playerLoc) {
        for (Location loc : plugin.getManager().getAllReactors().keySet()) {
            if (loc.getWorld().equals(playerLoc.getWorld()) && loc.distance(playerLoc) <= 3.0) return loc;
        }
        return null;
    }
}
