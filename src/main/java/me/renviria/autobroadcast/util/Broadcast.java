/*
 * Holds one broadcast's parts: chat components, a title and subtitle with '&' colour codes already
 * converted, and an optional sound, particle and item list, all set once at construction and read
 * through getters.
 */
package me.renviria.autobroadcast.util;

import java.util.List;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;

public class Broadcast {

    private String title;
    private String subtitle;
    private Sound sound;
    private Particle particle;
    private List<TextComponent> textComponents;
    private List<ItemStack> items;

    public Broadcast(List<TextComponent> textComponents, String title, String subtitle, Sound sound, Particle particle, List<ItemStack> items){
        // A null title stays null instead of being translated, so callers can test for it; for
        // example "&aHi" becomes the section-sign green code followed by Hi.
        this.title = title != null ? ChatColor.translateAlternateColorCodes('&', title) : null;
        this.subtitle = subtitle != null ? ChatColor.translateAlternateColorCodes('&', subtitle) : null;
        this.sound = sound;
        this.particle = particle;
        // Both lists are stored as the same references, so later caller changes show through the
        // getters.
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

    public Particle getParticle() {
        return particle;
    }

    public List<ItemStack> getItems() {
        return items;
    }
}
