package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of a Paper server (not a Minecraft server): three flat worlds, joined players, a tick
 * driven scheduler, plugins loaded from plugins/ or a class loader, and a console that prints what
 * players see and what is logged.
 */
public class Server {
    private final File pluginsFolder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Integer> particles = new TreeMap<>();
    private final Logger logger = logger("Server");
    /** Every line printed, in order. */
    public final List<String> output = new ArrayList<>();
    /**
     * Prints to output with a [console] prefix and the § codes removed, which is where tests
     * search for console replies. It holds every permission.
     */
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("[console] " + message.replaceAll("§.", ""));
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder) {
        pluginsFolder = new File(folder, "plugins");
        worlds.put("world", new World("world", -64, 320, 64, 320));
        worlds.put("world_nether", new World("world_nether", 0, 256, 32, 123));
        worlds.put("world_the_end", new World("world_the_end", 0, 256, 50, 256));
        Bukkit.setServer(this);
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public Logger logger(String name) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            public void publish(LogRecord record) {
                print("[" + name + "] " + record.getMessage());
            }

            public void flush() {}

            public void close() {}
        });
        return log;
    }

    /** Loads every jar in plugins/ as a real server does. */
    public void loadPlugins() throws Exception {
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    /** Reads plugin.yml from the loader, creates its main class, declares its commands and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((command, values) -> commands.put(command,
                    new PluginCommand(values == null ? "" : String.valueOf(values.get("usage")), plugin)));
        }
        plugins.add(plugin);
        logger.info("Enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    public PluginCommand getCommand(String name, JavaPlugin plugin) {
        PluginCommand command = commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == plugin ? command : null;
    }

    /** Runs a command line typed without its slash, as the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    /** The completions offered for the last word of a command line typed without its slash. */
    public List<String> complete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) return List.of();
        String last = words[words.length - 1].toLowerCase();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length)).stream()
                .filter(option -> option.toLowerCase().startsWith(last)).toList();
    }

    public Player join(String name, boolean op) {
        // New players appear at 0.5 64 0.5 in world with the op flag as given, rather than at a
        // saved or spawn position.
        Player player = new Player(name, op, new Location(getWorld("world"), 0.5, 64, 0.5));
        players.put(player.getUniqueId(), player);
        print(name + " joined the game");
        return player;
    }

    /** The player walks to x y z in their world: a PlayerMoveEvent from where they stand. */
    public void move(Player player, Location to) {
        // The player is set to the target after listeners run, whatever they did with the event. A
        // Paper server instead keeps a player back when the move event is cancelled.
        pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
        player.setLocation(to);
    }

    /**
     * Time passes only when a test calls tick, unlike a Paper server's own twenty-per-second loop.
     * After each scheduler tick, the particle totals, summed per kind and world, are printed and
     * cleared.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            scheduler.tick();
            particles.forEach((key, n) -> print("particles: " + n + " " + key));
            particles.clear();
        }
    }

    void countParticle(Particle particle, World world, int count) {
        particles.merge(particle + " in " + world.getName(), count, Integer::sum);
    }

    public Player getPlayer(String name) {
        return players.values().stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public Collection<World> getWorlds() {
        return worlds.values();
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }
}
