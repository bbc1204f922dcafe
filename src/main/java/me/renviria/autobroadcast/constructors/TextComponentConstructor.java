/*
 * Turns the "chat" section of one broadcast into chat messages, one for each child key other than
 * "prefix". Each message is the formatted prefix, then the start text, then a body component that
 * carries any click and hover actions, then the end text. Only the body is clickable or hoverable.
 * Display strings pass through TextFormatter, but click event values are used unformatted.
 */
package me.renviria.autobroadcast.constructors;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import me.renviria.autobroadcast.AutoBroadcast;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.configuration.ConfigurationSection;

public class TextComponentConstructor {

    TextFormatter textFormatter;
    Logger logger;

    public TextComponentConstructor() {
        this.textFormatter = new TextFormatter();
        this.logger = AutoBroadcast.get().getLogger();
    }

    public List<TextComponent> constructTextComponent(ConfigurationSection data) {
        List<TextComponent> textComponents = new ArrayList<>();
        // A broadcast with no "chat" section yields an empty list and sends no chat lines.
        if (data.contains("chat")) {
            ConfigurationSection chatSection = data.getConfigurationSection("chat");
            // The prefix is read once and shared by every line of this broadcast.
            String prefix = textFormatter.formatString(chatSection.getString("prefix"));
            chatSection.getKeys(false).forEach((key) -> {
                // "prefix" sits beside the line sections, so it has to be skipped here or it would
                // be read as a line section.
                if (!key.equals("prefix")) {
                    ConfigurationSection lineSection = chatSection.getConfigurationSection(key);
                    String start = textFormatter.formatString(lineSection.getString("start"));
                    String body = textFormatter.formatString(lineSection.getString("body"));
                    String end = textFormatter.formatString(lineSection.getString("end"));
                    String hoverText = textFormatter.formatString(lineSection.getString("hover_text"));
                    String command = lineSection.getString("click_event.command");
                    String suggested_command = lineSection.getString("click_event.suggested_command");
                    String link = lineSection.getString("click_event.link");
                    ClickEvent clickEvent = constructClickEvent(command, suggested_command, link);
                    TextComponent bodyComponent = new TextComponent(body);
                    if (clickEvent != null) {
                        bodyComponent.setClickEvent(clickEvent);
                    }
                    if (hoverText != null) {
                        bodyComponent.setHoverEvent(
                                new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hoverText).create()));
                    }
                    TextComponent message;
                    // The prefix is the root text, and start, body and end are added after it as
                    // extras. For example, prefix "[News] ", start "Visit ", body "our site" and
                    // end "!" read as "[News] Visit our site!".
                    if (prefix != null) {
                        message = new TextComponent(prefix);
                    } else {
                        message = new TextComponent();
                    }
                    if (start != null) {
                        message.addExtra(start);
                    }
                    message.addExtra(bodyComponent);
                    if (end != null) {
                        message.addExtra(end);
                    }
                    textComponents.add(message);
                }
            });
        }
        return textComponents;
    }

    /**
     * A component holds a single click action, so the first non-null value wins, in the order
     * command, suggested command, link. If both command and link are set, the link is ignored.
     * When none is given the result is null and the body gets no click action.
     */
    private ClickEvent constructClickEvent(String command, String suggestedCommand, String link) {
        if (command != null) {
            return new ClickEvent(ClickEvent.Action.RUN_COMMAND, command);
        } else if (suggestedCommand != null) {
            return new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, suggestedCommand);
        } else if (link != null) {
            return new ClickEvent(ClickEvent.Action.OPEN_URL, link);
        } else {
            return null;
        }
    }
}
