/*
 * Holds everything one broadcast delivers: chat messages, a title and subtitle, a sound, particles
 * and items. The values are fixed when it is built and read back through getters.
 */
package me.renviria.autobroadcast.data;

import java.util.List;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;

public class Broadcast {

    private String title;
    private String subtitle;
    private Sound sound;
    private List<ParticleValues> particles;
    private List<TextComponent> textComponents;
    private List<ItemStack> items;

    public Broadcast(List<TextComponent> textComponents, String title, String subtitle, Sound sound,
            List<ParticleValues> particles, List<ItemStack> items) {
        // '&' colour codes in the title and subtitle are translated here, once, so senders get
        // ready-coloured text. A null stays null, so a missing title is passed on as null.
        this.title = title != null ? ChatColor.translateAlternateColorCodes('&', title) : null;
        this.subtitle = subtitle != null ? ChatColor.translateAlternateColorCodes('&', subtitle) : null;
        this.sound = sound;
        // The lists are stored as passed in, so later changes to them show up here.
        this.particles = particles;
        this.items = items;
        this.textComponents = textComponents;
    }

    public List<TextComponent> getMessages() {
        return textComponents;
    }

    public Sound getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ParticleValues> getParticles() {
        return particles;
    }

    public List<ItemStack> getItems() {
        return items;
    }

}
