// Stand-in for the Bukkit server API: a few item types with their stack sizes.
package org.bukkit;

public enum Material {
    BREAD(64), DIAMOND(64), DIAMOND_SWORD(1), ENDER_PEARL(16), GOLDEN_APPLE(64);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** Null for a name that is no material. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
