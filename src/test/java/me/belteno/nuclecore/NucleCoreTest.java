/*
 * Runs NucleCore end to end on an in-process Server. Each test gets a fresh temp folder, a player
 * Steve at 0,64,0, and the plugin loaded and enabled. Tests act through chat commands, block place
 * and break events, and scheduler ticks. They then check the reactor manager, Steve's inventory,
 * the BlockDisplay beams in the world, and the text the server records in server.lines. Timing
 * depends on wait, where one second is 20 ticks.
 */
package me.belteno.nuclecore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Le serveur de remplacement (stubs/) charge NucleCore depuis plugin.yml, comme un vrai serveur.
class NucleCoreTest {
    /**
     * JavaPlugin puts the plugin's data folder under plugins/<name> in this directory, so anything
     * written there by one test is gone in the next.
     */
    @TempDir File folder;
    Server server;
    Player steve;
    NucleCore plugin;
    PlayerInventory inv;

    @BeforeEach
    void start() throws Exception {
        // The server must exist before loadPlugin, because JavaPlugin's field initialisers read
        // Bukkit.getServer() and its description while the main class is created.
        server = new Server(folder);
        steve = server.addPlayer("Steve", 0, 64, 0);
        inv = steve.getInventory();
        plugin = (NucleCore) server.loadPlugin();
        server.getPluginManager().enablePlugin(plugin);
    }

    /**
     * Steve stands at x=0, so at(2) is 2 blocks away and within the "moins de 3 blocs" range of
     * /charger, while at(6) is 4 blocks away and out of it.
     */
    private Location at(int x) { return new Location(steve.getLocation().getWorld(), x, 64, 0); }
    private boolean saw(String text) { return server.lines.stream().anyMatch(l -> l.contains(text)); }
    /**
     * Unlike saw, this counts repeats: for example, a message sent on each of two timer runs gives
     * 2.
     */
    private long count(String text) { return server.lines.stream().filter(l -> l.contains(text)).count(); }
    private void cmd(String line) { server.dispatchCommand(steve, line); }
    private void wait(int seconds) { server.getScheduler().tick(20 * seconds); }
    /**
     * Copies the result so that later spawns or removals do not change a list already being
     * checked.
     */
    private List<BlockDisplay> beams() { return List.copyOf(steve.getLocation().getWorld().getEntitiesByClass(BlockDisplay.class)); }

    /**
     * The block is set before the event fires, so listeners find it already in place; the item is
     * not taken from Steve's inventory.
     */
    private void place(ItemStack item, int x) {
        Block block = at(x).getBlock();
        block.setType(item.getType());
        server.getPluginManager().callEvent(new BlockPlaceEvent(block, item, steve));
    }

    /**
     * Goes through Player.breakBlock, so the plugin's break listener can cancel the break or
     * suppress the default drop.
     */
    private void breakAt(int x) { steve.breakBlock(at(x).getBlock()); }

    /**
     * With an empty inventory, each giveboosted stacks into held slot 0. One boosted uranium
     * charges 10800 s, so reactorWith(1) leaves 10800 and reactorWith(2) leaves 21600.
     */
    private void reactorWith(int boosted) {
        place(NucleItems.getReactorCore(), 2);
        for (int i = 0; i < boosted; i++) cmd("/uranium giveboosted");
        cmd("/charger");
    }

    @Test
    void startsWithCommandsRecipesAndSavedReactors() {
        assertTrue(saw("[NucleCore] Nuclé-core chargé"));
        // Recipes are matched by their logged text, so these strings follow the toString formats
        // of FurnaceRecipe, ShapelessRecipe and ShapedRecipe.
        assertTrue(saw("four nuclecore:uranium_smelt: EMERALD → 1 TURTLE_SCUTE «§r§a☢ Uranium»"));
        assertTrue(saw("sans forme nuclecore:uranium_boost: [1 TURTLE_SCUTE «§r§a☢ Uranium», HONEY_BLOCK] → 1 TURTLE_SCUTE «§r§d☢ Uranium Boosté»"));
        assertTrue(saw("forme nuclecore:reactor_core: [UOU, OLO, UOU] {U=1 TURTLE_SCUTE «§r§a☢ Uranium», O=NETHERITE_INGOT, L=LODESTONE} → 1 LODESTONE «§r§c§l☢ Cœur de Réacteur Nucléaire»"));

        for (String command : List.of("/protection", "/charger", "/stopreacteur", "/uranium list")) {
            // Cleared for each command so that one command's reply is never credited to the next.
            server.lines.clear();
            cmd(command);
            assertTrue(saw("Steve (chat) §8[§c☢ Nucléaire§8]") && !saw("inconnue"), command);
        }
        reactorWith(1);
        // Disabling also cancels the plugin's tasks, so no fuel burns between here and the
        // re-enable. The 10800 read afterwards therefore shows the fuel survived the restart.
        server.getPluginManager().disablePlugin(plugin);
        assertTrue(beams().isEmpty());
        server.getPluginManager().enablePlugin(plugin);
        assertEquals(10800, plugin.getManager().getFuel(at(2)));
    }

    @Test
    void uraniumGivesListsResetsAndShowsUsage() {
        // The three gives land in slots 0, 1 and 2 in that order, because the inventory starts
        // empty.
        cmd("/uranium give");
        cmd("/uranium giveboosted");
        cmd("/uranium givecore");
        ItemStack[] contents = inv.getContents();
        assertTrue(NucleItems.isSimilar(contents[0], NucleItems.getUranium()));
        assertTrue(NucleItems.isSimilar(contents[1], NucleItems.getUraniumBoosted()));
        assertTrue(NucleItems.isSimilar(contents[2], NucleItems.getReactorCore()));

        // Holding slot 1 (boosted) makes reactorWith(0) charge exactly one item, which is 10800 s.
        inv.setHeldItemSlot(1);
        reactorWith(0);
        cmd("/uranium list");
        assertTrue(saw("§7X:2 Y:64 Z:0 | Fuel: 10800"));

        // This stray tagged display at x=9 is not tied to any reactor. After reset and 20 ticks,
        // exactly one beam exists again, the one for the fuelled core at x=2.
        steve.getLocation().getWorld().spawn(at(9), BlockDisplay.class).addScoreboardTag("reactor_beam");
        cmd("/uranium reset");
        assertTrue(beams().isEmpty() && saw("§cVisuels reset."));
        wait(1);
        assertEquals(1, beams().size());

        // With no argument the executor returns false, and PluginCommand answers with the
        // plugin.yml usage.
        cmd("/uranium");
        assertTrue(saw("Steve (chat) /uranium give|giveboosted|givecore|list|reset"));
    }

    @Test
    void onlyTheCorePlacesAReactor() {
        // A plain lodestone is not the core item, so it must create no reactor and send no
        // message.
        place(new ItemStack(Material.LODESTONE), 5);
        assertFalse(plugin.getManager().isReactor(at(5)) || saw("placé"));
        place(NucleItems.getReactorCore(), 2);
        assertTrue(plugin.getManager().isReactor(at(2)) && plugin.getManager().getFuel(at(2)) == 0);
        assertTrue(saw("§aCœur de Réacteur placé !") && saw("§7Utilisez §e/charger §7avec de l'Uranium Boosté."));
    }

    @Test
    void chargerTakesTheBoostedStackNearAReactor() {
        // Regular uranium goes into held slot 0, so the first /charger is refused for not holding
        // boosted uranium.
        cmd("/uranium give");
        reactorWith(0);
        assertTrue(saw("§cVous devez tenir de l'§dUranium Boosté §cen main!"));
        inv.setHeldItemSlot(1);
        cmd("/uranium giveboosted");
        cmd("/uranium giveboosted");
        // At x=6 the core at x=2 is 4 blocks off, beyond the 3-block range. Nothing is charged and
        // both boosted items stay in hand.
        steve.teleport(at(6));
        cmd("/charger");
        assertTrue(saw("§cAucun réacteur à proximité! (moins de 3 blocs)"));
        assertTrue(plugin.getManager().getFuel(at(2)) == 0 && beams().isEmpty() && inv.getItemInMainHand().getAmount() == 2);

        steve.teleport(at(0));
        // Back at x=0, both held items are consumed: 2 × 10800 = 21600 s, leaving the hand empty.
        cmd("/charger");
        assertTrue(saw("§a+21600s de fuel ajouté!") && saw("§eFuel total: §a21600s"));
        assertEquals(Material.AIR, inv.getItemInMainHand().getType());
        assertTrue(saw("BlockDisplay LIME_STAINED_GLASS lumineux [reactor_beam] échelle 0.2×100.0×0.2"));
        assertEquals(1, beams().size());
    }

    @Test
    void reactorBurnsFuelThenAlertsNearbyPlayers() {
        // Alex stands 58 blocks from the core, to show that the out-of-fuel alert does not reach
        // him.
        server.addPlayer("Alex", 60, 64, 0);
        place(NucleItems.getReactorCore(), 2);
        // Two seconds of fuel burn at one per second: 1 is left after 20 ticks and 0 after 40. The
        // third second must not repeat the alert, hence count 1.
        plugin.getManager().addFuel(at(2), 2);
        wait(1);
        assertEquals(1, plugin.getManager().getFuel(at(2)));
        assertFalse(saw("plus de fuel"));
        wait(2);
        assertEquals(0, plugin.getManager().getFuel(at(2)));
        assertTrue(beams().isEmpty());
        assertEquals(1, count("Steve (chat) §8[§c☢ Nucléaire§8] §c§lALERTE: §7Réacteur arrêté - plus de fuel!"));
        assertFalse(saw("Alex (chat)"));
    }

    @Test
    void stopReacteurRemovesTheBeamNearby() {
        cmd("/stopreacteur");
        assertTrue(saw("§cAucun réacteur à proximité!"));
        reactorWith(1);
        cmd("/stopreacteur");
        assertTrue(beams().isEmpty() && saw("§cRéacteur arrêté (visuellement)."));
    }

    @Test
    void breakingAReactorDropsItsFuel() {
        // Breaking at x=7, where there is no reactor, must produce no dismantle message.
        breakAt(7);
        assertFalse(saw("démantelé"));
        reactorWith(2);
        // One second burns 21600 down to 21599 before the break, and that amount drops as a single
        // boosted uranium.
        wait(1);
        breakAt(2);
        assertTrue(saw("objet lâché à 2.0 64.0 0.0: 1 TURTLE_SCUTE «§r§d☢ Uranium Boosté»"));
        // The exact line "1 LODESTONE" must be absent, meaning the block's default drop was
        // replaced by the named core item.
        assertTrue(saw("objet lâché à 2.0 64.0 0.0: 1 LODESTONE «§r§c§l☢ Cœur de Réacteur Nucléaire»") && !server.lines.contains("objet lâché à 2.0 64.0 0.0: 1 LODESTONE"));
        assertTrue(!plugin.getManager().isReactor(at(2)) && beams().isEmpty() && saw("§cRéacteur démantelé."));

        server.lines.clear();
        // With zero fuel, breaking drops only the core, so exactly one drop is logged.
        reactorWith(0);
        breakAt(2);
        assertTrue(saw("démantelé") && count("objet lâché") == 1);
    }

    @Test
    void protectionTakesGoldAndUraniumForTheNbcSuit() {
        // Slot 0 holds 31 gold and slot 1 holds 2 uranium, one gold short of 32.
        inv.addItem(new ItemStack(Material.GOLD_INGOT, 31));
        cmd("/uranium give");
        cmd("/uranium give");
        cmd("/protection");
        assertTrue(saw("§cIl te faut 32 lingots d'or."));
        // Gold becomes 40 and uranium drops to 1, so the uranium check fails next. The failure
        // must leave all 40 gold.
        inv.addItem(new ItemStack(Material.GOLD_INGOT, 9));
        inv.removeItem(NucleItems.getUranium());
        cmd("/protection");
        assertTrue(saw("§cIl te faut 2 Uranium (Tu en as: 1)."));
        assertTrue(inv.contains(Material.GOLD_INGOT, 40));

        // Uranium rises to 3, so the purchase leaves 40 − 32 = 8 gold and 3 − 2 = 1 uranium in
        // slot 1. The four suit pieces fill slots 2 to 5, from helmet to boots.
        cmd("/uranium give");
        cmd("/uranium give");
        cmd("/protection");
        assertTrue(saw("§6Vous avez reçu l'équipement complet !"));
        assertTrue(inv.contains(Material.GOLD_INGOT, 8) && !inv.contains(Material.GOLD_INGOT, 9));
        ItemStack[] contents = inv.getContents();
        assertEquals(1, contents[1].getAmount());
        assertEquals(List.of("§e§lCasque de Protection NBC", "§e§lCombinaison de Protection NBC", "§e§lPantalon de Protection NBC", "§e§lBottes de Protection NBC"),
                List.of(contents[2], contents[3], contents[4], contents[5]).stream().map(i -> i.getType().name().startsWith("LEATHER_") ? i.getItemMeta().getDisplayName() : "").toList());
    }

    @Test
    void radiationSparesOnlyAFullNbcSuit() {
        // Alex, beside Steve, carries boosted uranium while Steve holds regular uranium. Over 40
        // ticks Steve is poisoned twice but hears the sound and sees the action bar only once.
        Player alex = server.addPlayer("Alex", 0, 64, 0);
        alex.getInventory().addItem(NucleItems.getUraniumBoosted());
        cmd("/uranium give");
        wait(2);
        assertEquals(2, count("Steve (effet) POISON niveau 1, 60 ticks"));
        assertEquals(1, count("Steve (son) BLOCK_NOTE_BLOCK_HAT"));
        assertEquals(1, count("Steve (barre d'action) §a☢ §eRadiations détectées..."));
        assertTrue(saw("Alex (effet) WITHER niveau 2, 60 ticks") && saw("Alex (effet) NAUSEA niveau 1, 120 ticks"));
        assertTrue(saw("Alex (barre d'action) §5☢ §lALERTE CRITIQUE: §dRadiations Boostées!"));

        // The array runs from boots to helmet. Alex gets all four pieces, while Steve gets the
        // same set with the boots removed, and only Steve is poisoned.
        ItemStack[] suit = {NucleItems.getNBCPiece(Material.LEATHER_BOOTS, "§e§lBottes de Protection NBC"), NucleItems.getNBCPiece(Material.LEATHER_LEGGINGS, "§e§lPantalon de Protection NBC"),
                NucleItems.getNBCPiece(Material.LEATHER_CHESTPLATE, "§e§lCombinaison de Protection NBC"), NucleItems.getNBCPiece(Material.LEATHER_HELMET, "§e§lCasque de Protection NBC")};
        alex.getInventory().setArmorContents(suit);
        suit[0] = null;
        inv.setArmorContents(suit);
        server.lines.clear();
        wait(1);
        assertTrue(saw("Steve (effet) POISON") && !saw("Alex (effet)"));
    }
}
