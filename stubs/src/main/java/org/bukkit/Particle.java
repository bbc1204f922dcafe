// Stand-in for the Bukkit server API: a few particles.
package org.bukkit;

public enum Particle {
    FIREWORKS_SPARK, FLAME, HEART, NOTE, TOTEM, VILLAGER_HAPPY
}
