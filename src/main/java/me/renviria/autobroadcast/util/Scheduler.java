/*
 * Builds the broadcast list from the config when it is created. When run is called and at least
 * one broadcast exists, it starts a repeating server task that sends the picked broadcast to every
 * online player. Each send gives each player the chat lines, items, title, sound and particles,
 * and echoes the chat lines to the console when that is enabled. The ConfigManager must already
 * exist, because the constructor fetches it, and the interval is read only once, when run
 * schedules the task.
 */
package me.renviria.autobroadcast.util;

import java.util.List;

import me.renviria.autobroadcast.AutoBroadcast;
import me.renviria.autobroadcast.constructors.BroadcastConstructor;
import me.renviria.autobroadcast.data.Broadcast;
import me.renviria.autobroadcast.data.ParticleValues;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Scheduler {

    private ConfigManager configManager;
    private BroadcastConstructor broadcastConstructor;
    private BroadcastPicker broadcastPicker;

    private List<Broadcast> broadcasts;

    public Scheduler() {
        this.configManager = AutoBroadcast.getConfigManager();
        this.broadcastConstructor = new BroadcastConstructor();
        // Broadcasts are built once, here, so config changes made after construction are not seen
        // by this scheduler.
        this.broadcasts = broadcastConstructor.constructBroadcasts();
        this.broadcastPicker = new BroadcastPicker(broadcasts);
    }

    public void run() {
        // With no broadcasts no task is scheduled, so the picker's null result is never passed to
        // broadcast.
        if (broadcasts.size() > 0) {
            // The timer first fires after 2 ticks and then repeats every interval × 20 ticks,
            // since the server runs 20 ticks per second; an interval of 60 gives 1200 ticks.
            // runTaskTimer runs the task on the main server thread.
            new BukkitRunnable() {

                @Override
                public void run() {
                    broadcast(broadcastPicker.getBroadcast());
                }
            }.runTaskTimer(AutoBroadcast.get(), 2L, 20 * configManager.getInterval());
        }
    }

    private void broadcast(Broadcast broadcast) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (TextComponent message : broadcast.getMessages()) {
                player.spigot().sendMessage(message);
            }
            for (ItemStack itemStack : broadcast.getItems()) {
                if (configManager.isDropExcessItems() == true) {
                    // Count free inventory space for this item; whatever doesn't fit is dropped at the player's feet
                    int avaliableSpace = 0;
                    // Each slot holding a similar stack adds its unused room, and each empty slot
                    // adds a full stack's worth. The scan stops early once the room exceeds the
                    // amount. For example, for 10 items with a max stack of 64, the first empty
                    // slot gives 64 > 10 and the loop breaks.
                    for (ItemStack item : player.getInventory().getStorageContents()) {
                        if (itemStack.isSimilar(item)) {
                            avaliableSpace += item.getMaxStackSize() - item.getAmount();
                        } else if (item == null) {
                            avaliableSpace += itemStack.getMaxStackSize();
                        }
                        if (avaliableSpace > itemStack.getAmount()) {
                            break;
                        }
                    }
                    // remainingAmount is the part that does not fit. For example, amount 10 with
                    // room 4 means 4 are added and 6 dropped; when the room covers the amount, the
                    // result is 0.
                    int remainingAmount = avaliableSpace < itemStack.getAmount()
                            ? itemStack.getAmount() - avaliableSpace
                            : 0;
                    ItemStack tempItem = itemStack.clone();
                    // When nothing fits, remainingAmount equals the whole amount, so the add is
                    // skipped and the entire stack is dropped.
                    if (remainingAmount != itemStack.getAmount()) {
                        tempItem.setAmount(itemStack.getAmount() - remainingAmount);
                        player.getInventory().addItem(tempItem);
                    }
                    if (remainingAmount > 0) {
                        // tempItem was just passed to addItem, so its amount is set again before
                        // the same object is dropped.
                        tempItem.setAmount(remainingAmount);
                        player.getWorld().dropItem(player.getLocation(), tempItem);
                          player.sendMessage(ChatColor.RED
                        + "You were given an item from a broadcast, but it has dropped onto the ground as your inventory is full!");
                    }
                   
                } else {
                    // A clone, as above: adding may lower the given item's amount to what is left.
                    player.getInventory().addItem(itemStack.clone());
                }
            }
            // Called even when the title and subtitle are null. The last three arguments are
            // fade-in, stay and fade-out in ticks: 3, 20 and 3.
            player.sendTitle(broadcast.getTitle(),
                    broadcast.getSubtitle(), 3, 20, 3);
            if (broadcast.getSound() != null) {
                // playSound on a player is heard only by that player, here at volume and pitch 1.
                player.playSound(player.getLocation(), broadcast.getSound(), 1F, 1F);
            }
            if (broadcast.getParticles().size() > 0) {
                for (ParticleValues particle : broadcast.getParticles()) {
                    // Zero offsets place every particle at the player's location, and the
                    // configured speed goes in as the extra value. Spawning through the player
                    // shows the particles only to that player.
                    player.spawnParticle(particle.getParticle(), player.getLocation(), particle.getCount(),
                            0, 0, 0, particle.getSpeed());
                }
            }
        }
        // Console output happens once per broadcast, after the player loop, even when no player is
        // online.
        if (configManager.isShowInConsole()) {
            for (TextComponent message : broadcast.getMessages()) {
                AutoBroadcast.get().getServer().getConsoleSender().spigot().sendMessage(message);
            }
        }
    }

    private boolean itemsEqual(ItemStack itemStack1, ItemStack itemStack2) {
        itemStack1.setAmount(1);
        itemStack2.setAmount(2);
        return itemStack1.equals(itemStack2);
    }

}
