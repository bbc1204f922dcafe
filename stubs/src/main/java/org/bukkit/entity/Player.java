// Stand-in for the Bukkit server API: what a plug-in can send to a player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    @Override
    Spigot spigot();

    PlayerInventory getInventory();

    World getWorld();

    Location getLocation();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ,
            double extra);

    /**
     * Adds no methods, unlike Spigot's Player.Spigot, which also declares sendMessage overloads
     * taking a ChatMessageType.
     */
    class Spigot extends CommandSender.Spigot {
    }
}
