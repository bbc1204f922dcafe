// Stand-in server: an online player, who keeps and prints what the server sends.
package org.bukkit.standin;

import java.util.HashMap;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends Receiver implements Player {
    private final Location location;
    private final Inventory inventory = new Inventory();

    public StandInPlayer(String name, Location location) {
        super(name);
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        receive("message " + message);
    }

    /** A chat line arrives as the JSON a server sends, so its click and hover actions show. */
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                receive("chat " + ComponentSerializer.toString(component));
            }
        };
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade-in, stay and fade-out times are ignored here, whereas a Bukkit player shows the
        // title with those timings.
        if (title != null) {
            receive("title " + title);
        }
        if (subtitle != null) {
            receive("subtitle " + subtitle);
        }
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored here and only the sound is recorded; in Bukkit
        // the sound is played at that location with that volume and pitch.
        receive("sound " + sound);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        // Location and the three offsets are ignored here, whereas Bukkit spreads the particles
        // around that location by those offsets.
        receive("particles " + particle + " count " + count + " speed " + extra);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public class Inventory implements PlayerInventory {
        private final ItemStack[] slots = new ItemStack[36];

        @Override
        public ItemStack[] getStorageContents() {
            ItemStack[] contents = new ItemStack[slots.length];
            for (int slot = 0; slot < slots.length; slot++) {
                contents[slot] = slots[slot] != null ? slots[slot].clone() : null;
            }
            return contents;
        }

        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> leftover = new HashMap<>();
            for (int index = 0; index < items.length; index++) {
                ItemStack item = items[index];
                String given = item.toString();
                int left = item.getAmount();
                // First pass tops up similar stacks, the second fills empty slots.
                for (int pass = 0; pass < 2; pass++) {
                    for (int slot = 0; slot < slots.length && left > 0; slot++) {
                        if (pass == 0 ? item.isSimilar(slots[slot]) : slots[slot] == null) {
                            if (slots[slot] == null) {
                                slots[slot] = item.clone();
                                slots[slot].setAmount(0);
                            }
                            int moved = Math.min(left, item.getMaxStackSize() - slots[slot].getAmount());
                            slots[slot].setAmount(slots[slot].getAmount() + moved);
                            left -= moved;
                            // As on a server, a stack filled with more to come leaves the given item at what is left.
                            if (left > 0) {
                                item.setAmount(left);
                            }
                        }
                    }
                }
                receive("item " + given + (left > 0 ? " (" + left + " did not fit)" : ""));
                if (left > 0) {
                    ItemStack rest = item.clone();
                    rest.setAmount(left);
                    leftover.put(index, rest);
                }
            }
            return leftover;
        }
    }
}
