// Stand-in for the Bukkit server API: a task the server has scheduled.
package org.bukkit.scheduler;

public interface BukkitTask {
}
