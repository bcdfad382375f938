// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

// Le serveur crée la classe principale après avoir lu plugin.yml (Server.loadPlugin).
public abstract class JavaPlugin implements Plugin {
    private final Server server = Bukkit.getServer();
    private final String name = (String) server.description.get("name");
    private final File dataFolder = new File(server.folder, "plugins/" + name);
    private final Logger logger = new Logger(name, null) {
        @Override
        public void log(LogRecord record) { server.show("[" + name + "] " + record.getMessage()); }
    };

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}

    @Override
    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public Server getServer() { return server; }
    public PluginCommand getCommand(String command) { return server.getPluginCommand(command); }
}
