/*
 * Plugin entry point: on enable it ensures a config file exists, exposes itself and a
 * ConfigManager through static getters, and starts a Scheduler only when that config reports
 * enabled.
 */
package me.renviria.autobroadcast;

import me.renviria.autobroadcast.util.ConfigManager;
import me.renviria.autobroadcast.util.Scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class AutoBroadcast extends JavaPlugin {
    private static AutoBroadcast instance;
    private static ConfigManager configManager;

    private Scheduler scheduler;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when no file exists yet, so edits to it are kept.
        saveDefaultConfig();
        // Must be assigned before ConfigManager is built, because its constructor calls
        // AutoBroadcast.get().
        instance = this;
        configManager = new ConfigManager();

        if (configManager.isEnabled()) {
            scheduler = new Scheduler();
            scheduler.run();
        }
    }

    @Override
    public void onDisable() {

    }

    /**
     * Null until onEnable runs.
     */
    public static Plugin get(){
        return instance;
    }

    public static ConfigManager getConfigManager(){
        return configManager;
    }
}
