// Stand-in server: a world that keeps the items dropped into it.
package org.bukkit.standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld extends Receiver implements World {
    public StandInWorld(String name) {
        super(name);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        receive("dropped " + item + " at " + location);
        return new Item() {
        };
    }
}
