// Stand-in for the Bukkit server API: a section of a YAML configuration, read by dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    boolean contains(String path);

    Set<String> getKeys(boolean deep);

    ConfigurationSection getConfigurationSection(String path);

    String getString(String path);

    List<String> getStringList(String path);

    int getInt(String path);

    int getInt(String path, int def);

    double getDouble(String path);

    boolean getBoolean(String path, boolean def);

    String getCurrentPath();
}
