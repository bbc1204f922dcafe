// Stand-in for the Bukkit server API: a task that a plug-in schedules on the server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
    /** Runs after delay ticks, then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return ((StandInServer) plugin.getServer()).schedule(this, delay, period);
    }
}
