/*
 * Reads the plugin's top-level settings from the config into fields and exposes them through
 * getters: enabled, interval, allow_repeats, show_in_console and drop_excess_items. load runs from
 * the constructor. A setting that is absent is logged with a warning, and every one except
 * allow_repeats is also given an explicit default. Other classes reach this object through
 * AutoBroadcast.getConfigManager.
 */
package me.renviria.autobroadcast.util;

import java.util.List;
import java.util.logging.Logger;

import me.renviria.autobroadcast.AutoBroadcast;
import me.renviria.autobroadcast.constructors.ItemConstructor;
import me.renviria.autobroadcast.constructors.TextComponentConstructor;
import me.renviria.autobroadcast.data.Broadcast;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private TextComponentConstructor textComponentConstructor;
    private ItemConstructor itemConstructor;
    private FileConfiguration config;
    private Logger logger;

    private boolean enabled;
    private boolean allowRepeats;
    private boolean showInConsole;
    private boolean dropExcessItems;
    private int interval;

    private List<Broadcast> broadcasts;

    public ConfigManager() {
        this.textComponentConstructor = new TextComponentConstructor();
        this.itemConstructor = new ItemConstructor();
        this.config = AutoBroadcast.get().getConfig();
        this.logger = AutoBroadcast.get().getLogger();

        // load reads the config and logger stored above, so it must run after those assignments.
        load();
    }

    public void load() {
        // contains is checked first so that a missing key can be logged. When the key is present,
        // the getter's default is used only if the value is not a boolean; for example, enabled: 5
        // gives true.
        if (config.contains("enabled")) {
            enabled = config.getBoolean("enabled", true);
        } else {
            enabled = true;
            logger.warning(
                    "The field, enabled, does not appear in the config. Defaulting to true. Please check the config.");
        }

        if (config.contains("interval")) {
            // The value is in seconds. Scheduler multiplies it by 20 to get ticks, so 60 becomes
            // 1200 ticks.
            interval = config.getInt("interval", 60);
        } else {
            interval = 60;
            logger.warning(
                    "The field, interval, does not appear in the config. Defaulting to 60 seconds. Please check the config.");
        }

        // When the key is absent, only a warning is logged and no value is assigned. A newly built
        // manager's field starts as false, which matches the warning.
        if (config.contains("allow_repeats")) {
            allowRepeats = config.getBoolean("allow_repeats", false);
        } else {
            logger.warning(
                    "The field, allow_repeats, does not appear in the config. Defaulting to false. Please check the config.");
        }  
 
        if (config.contains("show_in_console")) {
            showInConsole = config.getBoolean("show_in_console", true);
        } else {
            showInConsole = true;
            logger.warning(
                    "The field, show_in_console, does not appear in the config. Defaulting to true. Please check the config.");
        }

        if (config.contains("drop_excess_items")) {
            dropExcessItems = config.getBoolean("drop_excess_items", true);
        } else {
            dropExcessItems = true;
            logger.warning(
                    "The field, drop_excess_items, does not appear in the config. Defaulting to true. Please check the config.");
        }
 
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<Broadcast> getBroadcasts() {
        return broadcasts;
    }

    public boolean isAllowRepeats() {
        return allowRepeats;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isShowInConsole() {
        return showInConsole;
    }

    public boolean isDropExcessItems() {
        return dropExcessItems;
    }
}
