package me.renviria.autobroadcast.constructors;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Translates '&' colour codes in text read from the config. A null string or list stays null.
 */
public class TextFormatter {

    public String formatString(String text) {
        return text != null ? ChatColor.translateAlternateColorCodes('&', text) : null;
    }

    public List<String> formatStringList(List<String> lines) {
        if (lines == null) {
            return null;
        }
        List<String> formatted = new ArrayList<>();
        lines.forEach((line) -> formatted.add(formatString(line)));
        return formatted;
    }
}
