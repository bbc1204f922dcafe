// Stand-in server: keeps online players and timed tasks, runs ticks and loads plug-ins from plugin.yml.
package org.bukkit.standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final List<StandInPlayer> players = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Console console = new Console();
    private final StandInWorld world = new StandInWorld("world");
    private long currentTick;

    public StandInServer() {
        Bukkit.setServer(this);
    }

    @Override
    public List<StandInPlayer> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public Console getConsoleSender() {
        return console;
    }

    public StandInWorld getWorld() {
        return world;
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(name, new Location(world, 10 * players.size(), 64, 0));
        players.add(player);
        return player;
    }

    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        // A delay of zero or less gives a due tick that tick() has already passed, so the task
        // never runs, unlike Bukkit's scheduler, which runs it on the next tick; a period of zero
        // runs it once here, while Bukkit treats zero as every tick.
        Task task = new Task(runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    /** Runs the given number of ticks, each running the tasks that fall due on it. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due == currentTick) {
                    System.out.println("tick " + currentTick);
                    task.runnable.run();
                    task.due += task.period;
                }
            }
        }
    }

    /** For each plugin.yml on the class path: creates its main class, names it, gives it plugins/<name>, enables it. */
    public void loadPlugins(File pluginsFolder) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            Map<?, ?> description;
            try (InputStream in = url.openStream()) {
                description = new Yaml().load(in);
            }
            String name = String.valueOf(description.get("name"));
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
                    .getDeclaredConstructor().newInstance();
            plugin.init(name, this, new File(pluginsFolder, name));
            // Only onEnable is called; Bukkit calls onLoad on each plug-in before enabling it, and
            // loads plug-ins from jar files with their own class loaders rather than from this
            // class path.
            plugin.onEnable();
        }
    }

    /** Two players join, the plug-ins are loaded from plugins/, then the number of ticks given runs. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.join("Alex");
        server.join("Steve");
        server.loadPlugins(new File("plugins"));
        server.tick(Long.parseLong(args[0]));
    }

    private static class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    /** The console, which prints chat lines as legacy text. */
    public static class Console extends Receiver implements ConsoleCommandSender {
        Console() {
            super("console");
        }

        @Override
        public void sendMessage(String message) {
            receive(message);
        }

        @Override
        public Spigot spigot() {
            return new Spigot() {
                @Override
                public void sendMessage(BaseComponent component) {
                    receive(component.toLegacyText());
                }
            };
        }
    }
}
