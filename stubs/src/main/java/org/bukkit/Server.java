// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
// The host's side: a server in a folder with one world, "world"; it loads the plugin from plugin.yml,
// dispatches commands, and prints (and keeps in lines) everything a player or the console would notice.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A class here, while Bukkit's Server is an interface; show, lines, addPlayer and loadPlugin have
 * no counterpart in Bukkit.
 */
public class Server {
    public final File folder;
    public final List<String> lines = new ArrayList<>();
    public Map<String, Object> description;
    final List<World> worlds = new ArrayList<>(List.of(new World("world")));
    final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public void show(String line) {
        lines.add(line);
        System.out.println(line);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equals(name)) return w;
        return null;
    }

    public Player addPlayer(String name, double x, double y, double z) {
        Player p = new Player(name, new Location(worlds.get(0), x, y, z));
        players.add(p);
        return p;
    }

    @SuppressWarnings("unchecked")
    public Plugin loadPlugin() throws ReflectiveOperationException {
        description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, c) -> commands.put(name, new PluginCommand(name, c.get("usage"))));
        return (Plugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").trim().split(" +");
        PluginCommand cmd = commands.get(words[0].toLowerCase());
        if (cmd == null) { sender.sendMessage("§cCommande inconnue: /" + words[0]); return false; }
        return cmd.execute(sender, words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
    }
}
