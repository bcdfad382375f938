// Stand-in for the Minecraft server API (Paper 1.21), only to build and try NucleCore here: not Minecraft.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;

// Une section est une map YAML; un chemin "a.b.c" descend dans les maps imbriquées.
public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }

    /**
     * Ignores deep and gives only the top-level keys, where Bukkit with true also lists nested
     * paths such as a.b.
     */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }

    private Object get(String path) {
        Object o = map;
        for (String key : path.split("\\.")) o = o instanceof Map<?, ?> m ? m.get(key) : null;
        return o;
    }

    public boolean contains(String path) { return get(path) != null; }
    public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
    public int getInt(String path) { return getInt(path, 0); }
    /**
     * Accepts only numbers, so a numeric string gives def here, while Bukkit parses it.
     */
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> m ? new ConfigurationSection((Map<String, Object>) m) : null; }

    public Location getLocation(String path) {
        if (!(get(path) instanceof Map<?, ?> m)) return null;
        return new Location(Bukkit.getServer().getWorld((String) m.get("world")), ((Number) m.get("x")).doubleValue(), ((Number) m.get("y")).doubleValue(), ((Number) m.get("z")).doubleValue());
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> m = map;
        for (int i = 0; i < keys.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        if (value instanceof Location l) {
            Map<String, Object> loc = new LinkedHashMap<>();
            loc.put("world", l.getWorld().getName());
            loc.put("x", l.getX());
            loc.put("y", l.getY());
            loc.put("z", l.getZ());
            value = loc;
        }
        if (value == null) m.remove(keys[keys.length - 1]);
        else m.put(keys[keys.length - 1], value);
    }
}
