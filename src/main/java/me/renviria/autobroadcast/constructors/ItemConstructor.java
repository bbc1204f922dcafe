/*
 * Builds one ItemStack from a config section. The material comes from "type" and the amount from
 * "quantity". The display name and lore are formatted by TextFormatter, and enchantments are added
 * from "enchantments". A bad or missing type stops the whole item, while a bad enchantment skips
 * only that enchantment; either way the section path is logged.
 */
package me.renviria.autobroadcast.constructors;

import java.util.List;
import java.util.logging.Logger;

import me.renviria.autobroadcast.AutoBroadcast;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemConstructor {

    Logger logger;
    TextFormatter textFormatter;

    public ItemConstructor() {
        this.logger = AutoBroadcast.get().getLogger();
        this.textFormatter = new TextFormatter(); 
    }
    
    /**
     * Returns null when "type" is missing or no material. Callers drop null results.
     */
    public ItemStack constructItemStack(ConfigurationSection item) {
        String type = item.getString("type");
        if (type == null) {
            logger.warning("Invalid item at " + item.getCurrentPath() + "! No type provided!");
            return null;
        }
        // A quantity that is missing, zero or negative becomes 1. For example, quantity -3 gives
        // an amount of 1.
        int amount = item.getInt("quantity") > 0 ? item.getInt("quantity") : 1;
        String name = textFormatter.formatString(item.getString("name"));
        List<String> lore = textFormatter.formatStringList(item.getStringList("lore"));
        // Material.getMaterial matches the exact constant name, so the type must be written as,
        // for example, "DIAMOND_SWORD".
        Material material = Material.getMaterial(type);
        if (material == null) {
            logger.warning("Invalid item at " + item.getCurrentPath() + "! " + type + " is not a material!");
            return null;
        }
        ItemStack itemStack = new ItemStack(material);
        itemStack.setAmount(amount);
        ItemMeta meta = itemStack.getItemMeta(); 
        if (name != null) {
            meta.setDisplayName(name);
        }
        if (lore != null) {
            meta.setLore(lore);
        }
        if (item.contains("enchantments")) {
            ConfigurationSection enchantments = item.getConfigurationSection("enchantments");
            enchantments.getKeys(false).forEach((key) -> {
                ConfigurationSection enchantmentSection = enchantments.getConfigurationSection(key);
                String enchantment = enchantmentSection.getString("enchantment");
                // The level defaults to 1 when it is missing or not above zero. The true flag in
                // addEnchant keeps levels above the enchantment's normal maximum.
                int level = enchantmentSection.getInt("level") > 0 ? enchantmentSection.getInt("level") : 1;
                try {
                    // NamespacedKey.minecraft builds a "minecraft:"-namespaced key from the plain
                    // name, for example "sharpness". Any exception is logged, and only this
                    // enchantment is skipped.
                    meta.addEnchant(Enchantment.getByKey(NamespacedKey.minecraft(enchantment)), level, true);
                } catch (Exception e) {
                    logger.warning("Invalid enchantment at " + enchantmentSection.getCurrentPath() + "! Please check your config.");
                }
            });
        }
        // getItemMeta hands back a copy, so the name, lore and enchantments only take effect once
        // the meta is set back onto the stack.
        itemStack.setItemMeta(meta);
        return itemStack; 
    }
}
