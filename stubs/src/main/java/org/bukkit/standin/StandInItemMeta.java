// Stand-in server: the item meta behind ItemStack, compared by name, lore and enchantments.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore != null && !lore.isEmpty() ? new ArrayList<>(lore) : null;
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        if (enchantment == null) {
            throw new IllegalArgumentException("Enchantment cannot be null");
        }
        // ignoreLevelRestriction is ignored and true always comes back. In Bukkit, with the flag
        // false, a level outside the enchantment's range is refused and false is returned.
        enchantments.put(enchantment, level);
        return true;
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.enchantments = new LinkedHashMap<>(enchantments);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StandInItemMeta)) {
            return false;
        }
        StandInItemMeta meta = (StandInItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
                && enchantments.equals(meta.enchantments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchantments);
    }

    @Override
    public String toString() {
        return (displayName != null ? " name " + displayName : "") + (lore != null ? " lore " + lore : "")
                + (enchantments.isEmpty() ? "" : " enchantments " + enchantments);
    }
}
