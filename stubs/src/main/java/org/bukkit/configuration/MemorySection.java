// Stand-in for the Bukkit server API: a configuration section over the maps that snakeyaml reads.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final String path;

    /** Keys such as 1: become text; nested maps become sections; a key with no value is left out. */
    public MemorySection(Map<?, ?> yaml, String path) {
        this.path = path;
        if (yaml != null) {
            yaml.forEach((key, value) -> {
                String name = String.valueOf(key);
                if (value instanceof Map) {
                    values.put(name, new MemorySection((Map<?, ?>) value, path.isEmpty() ? name : path + "." + name));
                } else if (value != null) {
                    values.put(name, value);
                }
            });
        }
    }

    private Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        Object section = values.get(path.substring(0, dot));
        return section instanceof MemorySection ? ((MemorySection) section).get(path.substring(dot + 1)) : null;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    /** The keys of this section alone, in file order. */
    @Override
    public Set<String> getKeys(boolean deep) {
        // deep is ignored and the live key set is returned. Bukkit returns a new set, and with
        // deep true it also lists nested paths.
        return values.keySet();
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            ((List<?>) value).forEach((line) -> list.add(String.valueOf(line)));
        }
        return list;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public String getCurrentPath() {
        return path;
    }
}
