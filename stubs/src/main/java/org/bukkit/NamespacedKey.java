// Stand-in for the Bukkit server API: a namespaced key such as minecraft:sharpness.
package org.bukkit;

import java.util.Objects;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    private NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) {
        // Accepts any key, where Bukkit rejects null and characters outside a-z, 0-9, and . _ - /.
        return new NamespacedKey("minecraft", key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey && namespace.equals(((NamespacedKey) other).namespace)
                && Objects.equals(key, ((NamespacedKey) other).key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
