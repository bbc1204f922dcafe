/*
 * Reads the "broadcasts" section of the plugin config and turns each child section into a
 * Broadcast. For each entry it hands chat lines to TextComponentConstructor and each item entry to
 * ItemConstructor, and it parses sound and particles itself. An invalid sound, particle or item is
 * logged and left out, and the rest of the entry is still built. The config and logger come from
 * the plugin instance when this object is created, so the plugin must exist and have its config
 * loaded first.
 */
package me.renviria.autobroadcast.constructors;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import me.renviria.autobroadcast.AutoBroadcast;
import me.renviria.autobroadcast.data.Broadcast;
import me.renviria.autobroadcast.data.ParticleValues;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class BroadcastConstructor {

    Logger logger;
    FileConfiguration config;
    TextComponentConstructor textComponentConstructor;
    ItemConstructor itemConstructor;

    public BroadcastConstructor() {
        this.logger = AutoBroadcast.get().getLogger();
        this.config = AutoBroadcast.get().getConfig();
        this.textComponentConstructor = new TextComponentConstructor();
        this.itemConstructor = new ItemConstructor();
    }

    /**
     * Returns an empty list, never null, when the section is absent or has no keys. Entries are
     * built in the order getKeys returns them. An entry with no child keys is skipped with a
     * warning.
     */
    public List<Broadcast> constructBroadcasts() {
        List<Broadcast> broadcasts = new ArrayList<>();
        ConfigurationSection section = config.getConfigurationSection("broadcasts");
        if (section == null || section.getKeys(false).size() == 0) {
            logger.warning(
                    "No broadcasts have been specified in the config. If this is a mistake please check the config.");
            return broadcasts;
        }
        section.getKeys(false).forEach((key) -> {
            ConfigurationSection data = section.getConfigurationSection(key);
            if (data.getKeys(false).size() > 0) {
                List<TextComponent> textComponents = textComponentConstructor.constructTextComponent(data);
                String title = data.getString("title.main");
                String subtitle = data.getString("title.secondary");
                // A missing "sound" key gives null with no warning. Only a name that is present
                // but unknown is logged.
                Sound sound = data.contains("sound") ? getSound(data) : null;
                List<ParticleValues> particles = getParticles(data);
                List<ItemStack> items = getItemStacks(data);
                broadcasts.add(new Broadcast(textComponents, title, subtitle, sound, particles, items));
            } else {
                logger.warning("The broadcast " + key + " has no arguments!");
            }
        });
        return broadcasts;
    }

    /**
     * Entries whose type is missing or no material are dropped, so the list may be shorter than "items" or be
     * empty.
     */
    private List<ItemStack> getItemStacks(ConfigurationSection data) {
        List<ItemStack> itemStacks = new ArrayList<>();
        if (data.contains("items")) {
            ConfigurationSection items = data.getConfigurationSection("items");
            items.getKeys(false).forEach((item_key) -> {
                ConfigurationSection item = items.getConfigurationSection(item_key);
                ItemStack itemStack = itemConstructor.constructItemStack(item);
                if (itemStack != null) {
                    itemStacks.add(itemStack);
                }
            });
        }
        return itemStacks;
    }

    /**
     * Sound.valueOf needs the exact constant name, so a lower-case or misspelled name throws. The
     * catch turns that into a logged warning and a null sound, so the broadcast still plays
     * without one.
     */
    private Sound getSound(ConfigurationSection data) {
        try {
            return Sound.valueOf(data.getString("sound"));
        } catch (Exception e) {
            logger.warning("Invalid sound provided at " + data.getCurrentPath() + "!");
            return null;
        }
    }

    /**
     * Returns an empty list when "particles" is absent. An unknown particle name drops only that
     * entry, and the other entries in the section are still added.
     */
    private List<ParticleValues> getParticles(ConfigurationSection data) {
        List<ParticleValues> particles = new ArrayList<>();
        if (data.contains("particles")) {
            ConfigurationSection particlesSection = data.getConfigurationSection("particles");
            particlesSection.getKeys(false).forEach((key) -> {
                ConfigurationSection particleSection = particlesSection.getConfigurationSection(key);
                // Count and speed fall back to 75 and 1 when they are missing, zero or negative.
                // For example, count 0 becomes 75 and speed -2 becomes 1.
                int count = particleSection.getInt("count") > 0 ? particleSection.getInt("count") : 75;
                double speed = particleSection.getDouble("speed") > 0 ? particleSection.getDouble("speed") : 1;
                try {
                    Particle particle = Particle.valueOf(particleSection.getString("particle"));
                    particles.add(new ParticleValues(particle, count, speed));
                } catch (Exception e) {
                    logger.warning("Invalid particle provided at " + particleSection.getCurrentPath() + "!");
                }
            });
        }
        return particles;
    }
}
