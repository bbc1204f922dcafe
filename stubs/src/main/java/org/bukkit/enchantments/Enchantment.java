// Stand-in for the Bukkit server API: a few enchantments, found by their key.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();

    static {
        for (String key : new String[] {"efficiency", "fortune", "mending", "sharpness", "unbreaking"}) {
            BY_KEY.put(NamespacedKey.minecraft(key), new Enchantment(NamespacedKey.minecraft(key)));
        }
    }

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) {
        this.key = key;
    }

    /** Null for a key that is no enchantment. */
    public static Enchantment getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
