// Stand-in for the Bukkit server API: the root section of a configuration file.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.MemorySection;

public class FileConfiguration extends MemorySection {
    public FileConfiguration(Map<?, ?> yaml) {
        super(yaml, "");
    }
}
