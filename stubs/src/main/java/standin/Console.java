// Stand-in for the Minecraft server, only to try NucleCore from a terminal: not Minecraft.
// One world, "world", one player, Steve, at 0 64 0; one action a line until the input ends or says "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class Console {
    private static final String[] ARMOR = {"_BOOTS", "_LEGGINGS", "_CHESTPLATE", "_HELMET"};

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("."));
        Player steve = server.addPlayer("Steve", 0, 64, 0);
        Plugin plugin = server.loadPlugin();
        server.getPluginManager().enablePlugin(plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                if (!play(server, steve, line.trim().split(" +"))) System.out.println("Action inconnue: " + line.trim());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) { System.out.println("Action invalide: " + line.trim()); }
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private static boolean play(Server server, Player steve, String[] w) {
        PlayerInventory inv = steve.getInventory();
        switch (w[0].startsWith("/") ? "/" : w[0]) {
            case "/" -> server.dispatchCommand(steve, String.join(" ", w));
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(w[1].toUpperCase()), w.length > 2 ? Integer.parseInt(w[2]) : 1);
                inv.addItem(item);
                System.out.println("Steve reçoit " + item);
            }
            case "hold" -> inv.setHeldItemSlot(Integer.parseInt(w[1]));
            case "tp" -> steve.teleport(at(steve, w));
            case "place" -> {
                Block block = at(steve, w).getBlock();
                ItemStack hand = inv.getItemInMainHand();
                if (hand.getType() == Material.AIR) { System.out.println("Steve n'a rien en main."); return true; }
                block.setType(hand.getType());
                // The block stays and the item is used even if a listener cancels the event,
                // unlike a Bukkit server, which undoes a cancelled placement.
                server.getPluginManager().callEvent(new BlockPlaceEvent(block, hand, steve));
                hand.setAmount(hand.getAmount() - 1);
            }
            case "break" -> steve.breakBlock(at(steve, w).getBlock());
            case "wear" -> {
                ItemStack[] armor = inv.getArmorContents(), contents = inv.getContents();
                for (int i = 0; i < 36; i++) for (int k = 0; k < 4; k++) {
                    if (contents[i] == null || armor[k] != null || !contents[i].getType().name().endsWith(ARMOR[k])) continue;
                    armor[k] = contents[i];
                    inv.setItem(i, null);
                }
                inv.setArmorContents(armor);
            }
            case "inv" -> {
                ItemStack[] contents = inv.getContents();
                for (int i = 0; i < 36; i++) if (contents[i] != null) System.out.println("  case " + i + (i == inv.getHeldItemSlot() ? " (en main)" : "") + ": " + contents[i]);
                for (int k = 0; k < 4; k++) if (contents[36 + k] != null) System.out.println("  armure: " + contents[36 + k]);
            }
            case "wait" -> server.getScheduler().tick(20 * Integer.parseInt(w[1]));
            default -> { return false; }
        }
        return true;
    }

    private static Location at(Player steve, String[] w) {
        return new Location(steve.getLocation().getWorld(), Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }
}
