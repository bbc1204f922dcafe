// Stand-in for the Bukkit server API: a player's inventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    /** The 36 storage slots, null where empty. */
    ItemStack[] getStorageContents();

    /** Tops up similar stacks, then fills empty slots; returns what did not fit. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
