/*
 * Runs the plug-in end to end inside StandInServer. Each test writes a config.yml, or none, into a
 * fresh temporary plugins folder, joins Alex and Steve, attaches the log handler and only then
 * loads the plug-in, so messages logged while the config is read are already collected. Time moves
 * only through server.tick: the first broadcast lands on tick 2 and later ones every interval
 * times twenty ticks. Assertions compare the lines each player, the console and the world
 * recorded, and the collected log messages.
 */
package me.renviria.autobroadcast;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in from its plugin.yml into the stand-in server, with a config.yml written into a
 * temporary plugins folder, and checks what the players, the console, the world and the log received.
 */
class AutoBroadcastTest {

    /**
     * Holds all five settings, so a config built on it logs no missing-field warning. Tests flip
     * one setting with String.replace, which only works while the replaced text matches these
     * lines exactly. interval 5 gives the 100-tick spacing the timing tests count on.
     */
    private static final String SETTINGS = "enabled: true\ninterval: 5\nallow_repeats: false\n"
            + "show_in_console: true\ndrop_excess_items: true\n";
    /**
     * The exact line Alex must receive when drop_excess_items is on and items overflow. The test
     * with dropping off asserts it is absent.
     */
    private static final String NOTICE = "message §cYou were given an item from a broadcast, but it has dropped"
            + " onto the ground as your inventory is full!";

    /**
     * JUnit creates a new empty directory for each test, so no config.yml leaks from one test to
     * the next. start() puts the plug-in's files under its AutoBroadcast subfolder.
     */
    @TempDir
    File plugins;
    /**
     * java.util.logging hands out one shared logger per name, so records logged under
     * AutoBroadcast reach the handler added in start().
     */
    private final Logger logger = Logger.getLogger("AutoBroadcast");
    /**
     * Despite its name, this gets the message of every record at any level. Tests that expect an
     * exact list, or an empty one, fail on any extra log line.
     */
    private final List<String> warnings = new ArrayList<>();
    /**
     * Only publish matters. Nothing is buffered, so flush and close have nothing to do.
     */
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            warnings.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    /**
     * Set afresh in start(), since JUnit builds a new instance of this class for each test.
     */
    private StandInServer server;
    private StandInPlayer alex;
    private StandInPlayer steve;

    /** Writes config.yml unless it is null, joins two players and loads the plug-in. */
    private void start(String config) throws Exception {
        // With no file written, loading must produce the plug-in's packed default, which
        // firstStartWritesTheDefaultConfigAndReadsIt checks.
        if (config != null) {
            // Files.write does not create missing parent folders and would throw without this.
            new File(plugins, "AutoBroadcast").mkdirs();
            Files.write(new File(plugins, "AutoBroadcast/config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        server = new StandInServer();
        alex = server.join("Alex");
        steve = server.join("Steve");
        // The handler must be attached before loadPlugins, because config warnings are logged
        // during loading. missingSettingsAreDefaultedWithAWarning counts them straight after
        // start() without ticking.
        logger.addHandler(handler);
        server.loadPlugins(plugins);
    }

    @AfterEach
    void detachLog() {
        logger.removeHandler(handler);
    }

    /**
     * Keeps only lines starting with chat and cuts each one to its first "text" value. For
     * example, chat {"extra":[{"text":"Hi"}],"text":""} becomes Hi. The lazy .*? stops at the
     * first match, and extra comes before the root text, so a prefix or later parts are dropped.
     */
    private static List<String> chat(StandInPlayer player) {
        return player.getReceived().stream().filter((line) -> line.startsWith("chat"))
                .map((line) -> line.replaceAll(".*?\"text\":\"([^\"]*)\".*", "$1")).collect(Collectors.toList());
    }

    /** Fills all but the last slot with bread, and that one with 60 diamonds. */
    private static void fillInventory(StandInPlayer player) {
        // 35 stacks of 64 bread fill 35 of the 36 slots. The 60 diamonds take the last slot,
        // leaving room for 4 more. Ten given diamonds therefore split into 4 that fit and 6 left
        // over.
        ItemStack bread = new ItemStack(Material.BREAD);
        bread.setAmount(35 * 64);
        ItemStack diamonds = new ItemStack(Material.DIAMOND);
        diamonds.setAmount(60);
        player.getInventory().addItem(bread, diamonds);
    }

    @Test
    void firstStartWritesTheDefaultConfigAndReadsIt() throws Exception {
        start(null);
        // Reads the packed resource through Paths.get(toURI), which needs the test resources to be
        // plain files rather than inside a jar.
        assertArrayEquals(Files.readAllBytes(Paths.get(AutoBroadcast.class.getResource("/config.yml").toURI())),
                Files.readAllBytes(new File(plugins, "AutoBroadcast/config.yml").toPath()));
        server.tick(1202);
        // An empty list shows the default config supplies every setting, so the plug-in logs
        // nothing at all.
        assertEquals(Collections.emptyList(), warnings);
        assertTrue(alex.getReceived().contains("title §6Welcome!"));
        assertTrue(steve.getReceived().contains("particles FLAME count 75 speed 1.0"));
    }

    @Test
    void missingSettingsAreDefaultedWithAWarning() throws Exception {
        start("broadcasts: {1: {chat: {1: {body: Hi}}}}");
        // Each of the five settings is warned about once. The loop below checks every key name
        // appears at the start of some message.
        assertEquals(5, warnings.size());
        for (String key : new String[] {"enabled", "interval", "allow_repeats", "show_in_console", "drop_excess_items"}) {
            assertTrue(warnings.stream().anyMatch((warning) -> warning.startsWith("The field, " + key + ",")), key);
        }
        // One chat after 1201 ticks and a second at tick 1202 show the defaulted interval spans
        // 1200 ticks, that is 60 units at the twenty ticks per unit seen in the timing test.
        server.tick(1201);
        assertEquals(Arrays.asList("Hi"), chat(alex));
        server.tick(1);
        assertEquals(Arrays.asList("Hi", "Hi"), chat(alex));
        // No console setting was given, yet the console still receives the message. Each console
        // line puts §f before the prefix and before each part: here an empty prefix and the body
        // give §f + "" + §fHi.
        assertEquals(Arrays.asList("§f§fHi", "§f§fHi"), server.getConsoleSender().getReceived());
    }

    @Test
    void disabledSendsNothing() throws Exception {
        // 2500 ticks covers many intervals, and still neither players nor console get anything.
        start(SETTINGS.replace("enabled: true", "enabled: false") + "broadcasts: {1: {chat: {1: {body: Hi}}}}");
        server.tick(2500);
        assertEquals(Collections.emptyList(), alex.getReceived());
        assertEquals(Collections.emptyList(), server.getConsoleSender().getReceived());
    }

    @Test
    void everyPartOfABroadcastReachesEachOnlinePlayer() throws Exception {
        // The FLAME entry has no count or speed and comes out as count 75, speed 1.0. Mending has
        // no level and gets 1. Each item-related line is received before the title, sound and
        // particles.
        start(SETTINGS + "broadcasts:\n  1:\n    chat:\n      prefix: '&8[S] '\n"
                + "      1: {start: '&7a ', body: '&bb', end: ' c', hover_text: '&eh', click_event: {command: /spawn}}\n"
                + "    title: {main: '&6T', secondary: sub}\n    sound: ENTITY_PLAYER_LEVELUP\n"
                + "    particles: {1: {particle: HEART, count: 20, speed: 0.5}, 2: {particle: FLAME}}\n"
                + "    items: {1: {type: DIAMOND_SWORD, quantity: 2, name: '&bBlade', lore: ['&7one', two],"
                + " enchantments: {1: {enchantment: sharpness, level: 3}, 2: {enchantment: mending}}}}\n");
        // Tick 2 is when the first broadcast lands, so this is the first thing any player
        // receives.
        server.tick(2);
        for (StandInPlayer player : Arrays.asList(alex, steve)) {
            assertEquals(Arrays.asList(
                    "chat {\"extra\":[{\"text\":\"§7a \"},{\"clickEvent\":{\"action\":\"run_command\",\"value\":"
                            + "\"/spawn\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§eh\"}]},"
                            + "\"text\":\"§bb\"},{\"text\":\" c\"}],\"text\":\"§8[S] \"}",
                    "item DIAMOND_SWORD x2 name §bBlade lore [§7one, two]"
                            + " enchantments {minecraft:sharpness=3, minecraft:mending=1}",
                    "title §6T", "subtitle sub", "sound ENTITY_PLAYER_LEVELUP",
                    "particles HEART count 20 speed 0.5", "particles FLAME count 75 speed 1.0"),
                    player.getReceived());
        }
        // Only the chat text reaches the console: §f + prefix, then §f before each of start, body
        // and end. Items, titles, sounds and particles go to players alone.
        assertEquals(Arrays.asList("§f§8[S] §f§7a §f§bb§f c"), server.getConsoleSender().getReceived());
    }

    @Test
    void firstBroadcastAtTickTwoThenEveryIntervalTimesTwenty() throws Exception {
        start(SETTINGS + "broadcasts: {1: {chat: {1: {body: Hi}}}}");
        server.tick(1);
        assertEquals(0, chat(alex).size());
        server.tick(1);
        assertEquals(1, chat(alex).size());
        server.tick(99);
        assertEquals(1, chat(alex).size());
        server.tick(1);
        assertEquals(2, chat(alex).size());
    }

    @Test
    void withoutRepeatsTheBroadcastsGoInConfigOrderAndWrap() throws Exception {
        start(SETTINGS + "broadcasts: {1: {chat: {1: {body: A}}}, 2: {chat: {1: {body: B}}}, 3: {chat: {1: {body: C}}}}");
        // 302 ticks reach the broadcasts at ticks 2, 102, 202 and 302, which is four sends. Three
        // broadcasts in order then wrap back to A.
        server.tick(2 + 3 * 100);
        assertEquals(Arrays.asList("A", "B", "C", "A"), chat(alex));
    }

    @Test
    void withRepeatsTheBroadcastsArePickedAtRandom() throws Exception {
        start(SETTINGS.replace("allow_repeats: false", "allow_repeats: true")
                + "broadcasts: {1: {chat: {1: {body: A}}}, 2: {chat: {1: {body: B}}}}");
        // Ticks 2 + 100k for k from 0 to 59 give 60 broadcasts. One letter each makes a
        // 60-character string.
        server.tick(2 + 59 * 100);
        String picks = String.join("", chat(alex));
        assertEquals(60, picks.length());
        // AA appears only if the same broadcast comes twice in a row, which the ordered mode never
        // does with two broadcasts.
        assertTrue(picks.contains("AA") && picks.contains("B"), picks);
    }

    @Test
    void excessItemsAreDroppedAtThePlayersFeetWithANotice() throws Exception {
        start(SETTINGS + "broadcasts: {1: {items: {1: {type: DIAMOND, quantity: 10}}}}");
        fillInventory(alex);
        server.tick(2);
        // 4 of the 10 diamonds fill the last slot. The other 6 land at Alex's location, together
        // with the notice.
        assertTrue(alex.getReceived().containsAll(Arrays.asList("item DIAMOND x4", NOTICE)));
        assertEquals(Arrays.asList("dropped DIAMOND x6 at 0.0, 64.0, 0.0"), server.getWorld().getReceived());
        // Steve's inventory is empty, so he gets all 10 and no notice.
        assertEquals(Arrays.asList("item DIAMOND x10"), steve.getReceived());
    }

    @Test
    void withoutDroppingExcessItemsAreJustAdded() throws Exception {
        start(SETTINGS.replace("drop_excess_items: true", "drop_excess_items: false")
                + "broadcasts: {1: {items: {1: {type: DIAMOND, quantity: 10}}}}");
        fillInventory(alex);
        server.tick(2);
        // With dropping off, the 6 leftover diamonds show only in the add result, and the world
        // receives nothing.
        assertTrue(alex.getReceived().contains("item DIAMOND x10 (6 did not fit)"));
        assertFalse(alex.getReceived().contains(NOTICE));
        assertEquals(Collections.emptyList(), server.getWorld().getReceived());
        assertEquals(Arrays.asList("item DIAMOND x10"), steve.getReceived());
    }

    @Test
    void withoutConsoleTheConsoleStaysQuiet() throws Exception {
        start(SETTINGS.replace("show_in_console: true", "show_in_console: false")
                + "broadcasts: {1: {chat: {1: {body: Hi}}}}");
        server.tick(2);
        assertEquals(Arrays.asList("Hi"), chat(alex));
        assertEquals(Collections.emptyList(), server.getConsoleSender().getReceived());
    }

    @Test
    void aCommandWinsOverASuggestionWhichWinsOverALink() throws Exception {
        start(SETTINGS + "broadcasts: {1: {chat: {"
                + "1: {body: a, click_event: {command: /c, suggested_command: /s, link: 'https://example.com'}},"
                + "2: {body: b, click_event: {suggested_command: /s, link: 'https://example.com'}},"
                + "3: {body: c, click_event: {link: 'https://example.com'}}, 4: {body: d}}}}");
        server.tick(2);
        List<String> lines = alex.getReceived();
        assertTrue(lines.get(0).contains("{\"action\":\"run_command\",\"value\":\"/c\"}"), lines.get(0));
        assertTrue(lines.get(1).contains("{\"action\":\"suggest_command\",\"value\":\"/s\"}"), lines.get(1));
        assertTrue(lines.get(2).contains("{\"action\":\"open_url\",\"value\":\"https://example.com\"}"), lines.get(2));
        assertFalse(lines.get(3).contains("clickEvent"), lines.get(3));
    }

    @Test
    void badPartsAreWarnedAboutAndSkippedWhileTheRestGoesOut() throws Exception {
        // Broadcast 1 is empty. Broadcast 2 mixes bad and good parts: an unknown sound, a particle
        // with an unknown name, an item without a type, an unknown enchantment and a misspelt
        // material.
        start(SETTINGS + "broadcasts:\n  1: {}\n  2:\n    chat: {1: {body: Still}}\n    sound: NOPE\n"
                + "    particles: {1: {particle: NOPE}, 2: {particle: FLAME}}\n"
                + "    items: {1: {quantity: 2}, 2: {type: DIAMOND,"
                + " enchantments: {1: {enchantment: nope}, 2: {enchantment: sharpness}}}, 3: {type: DIAMONDD}}\n");
        // Every warning is logged during loading, in config order.
        assertEquals(Arrays.asList("The broadcast 1 has no arguments!",
                "Invalid sound provided at broadcasts.2!",
                "Invalid particle provided at broadcasts.2.particles.1!",
                "Invalid item at broadcasts.2.items.1! No type provided!",
                "Invalid enchantment at broadcasts.2.items.2.enchantments.1! Please check your config.",
                "Invalid item at broadcasts.2.items.3! DIAMONDD is not a material!"),
                warnings);
        server.tick(2);
        // Broadcast 1 was left out of the rotation, so tick 2 already sends broadcast 2. Only its
        // valid parts go out: the item defaults to quantity 1 and sharpness to level 1, and no
        // sound arrives.
        assertEquals(Arrays.asList("chat {\"extra\":[{\"text\":\"Still\"}],\"text\":\"\"}",
                "item DIAMOND x1 enchantments {minecraft:sharpness=1}", "particles FLAME count 75 speed 1.0"),
                alex.getReceived());
    }

    @Test
    void noBroadcastsIsWarnedAboutAndNothingIsScheduled() throws Exception {
        // No broadcasts key gives this single warning. Then 200 ticks pass without anything being
        // sent.
        start(SETTINGS);
        assertEquals(Arrays.asList(
                "No broadcasts have been specified in the config. If this is a mistake please check the config."),
                warnings);
        server.tick(200);
        assertEquals(Collections.emptyList(), alex.getReceived());
    }
}
