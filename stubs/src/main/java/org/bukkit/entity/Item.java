// Stand-in for the Bukkit server API: an item lying in a world.
package org.bukkit.entity;

public interface Item {
}
