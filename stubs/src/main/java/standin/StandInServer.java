/* Stand-in server (the host's part only): not the real server. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs in the current folder: reads server.properties (level-name, level-seed) and bukkit.yml
 * (worlds: name: generator: plugin[:id]), loads and enables plugins/*.jar by their plugin.yml,
 * creates the worlds, then lets one player join the first. Each console line is a command of that
 * player; a line starting "console " is the console's; "stop" or the end of input stops.
 */
public class StandInServer implements Server, BukkitScheduler, ItemFactory {
    /**
     * One shared task with no members is returned for every scheduled run, unlike the server,
     * which returns a separate task with its own id each time.
     */
    private static final BukkitTask TASK = new BukkitTask() {
    };
    static final String ASYNC = "async task";

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<PluginLoader> loaders = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> usages = new HashMap<>();
    private final List<World> worlds = new ArrayList<>();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final AtomicInteger asyncTasks = new AtomicInteger();
    private StandInPlayer player;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[Console] " + strip(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Runnable stop = () -> { };
        Thread reader = new Thread(() -> {
            try {
                String line;
                while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
                    String command = line;
                    server.tasks.add(() -> server.dispatch(command));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            server.tasks.add(stop);
        }, "console");
        reader.setDaemon(true);
        reader.start();
        Runnable task;
        while ((task = server.tasks.take()) != stop) {
            run(task);
        }
        server.stop();
    }

    /**
     * Starts a server in the current folder and returns once the player has joined.
     */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        server.loadPlugins();
        server.createWorlds();
        return server;
    }

    static String strip(String message) {
        return message == null ? null : message.replaceAll("\u00a7[0-9a-fk-or]", "");
    }

    private void loadPlugins() throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            jars = new File[0];
        }
        Arrays.sort(jars);
        Map<String, Map<String, Object>> descriptions = new LinkedHashMap<>();
        Map<String, File> files = new HashMap<>();
        for (File jar : jars) {
            try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml"))) {
                Map<String, Object> description = new Yaml().load(in);
                String name = String.valueOf(description.get("name"));
                descriptions.put(name, description);
                files.put(name, jar);
            }
        }
        while (!descriptions.isEmpty()) {
            loadPlugin(descriptions.keySet().iterator().next(), descriptions, files);
        }
        // Every plugin is enabled here before any world exists, whereas the server by default
        // enables plugins after the worlds are loaded unless plugin.yml sets load: STARTUP.
        for (JavaPlugin plugin : plugins.values()) {
            System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
            plugin.onEnable();
        }
    }

    /**
     * Loads a plugin after the plugins its depend and softdepend name; its classes see theirs.
     */
    @SuppressWarnings("unchecked")
    private void loadPlugin(String name, Map<String, Map<String, Object>> descriptions, Map<String, File> files) throws Exception {
        Map<String, Object> description = descriptions.remove(name);
        // A name with no jar, such as a missing depend, is skipped here and the plugin naming it
        // still loads, whereas the server refuses to load a plugin whose depend is absent.
        if (description == null) {
            return;
        }
        for (String key : new String[] {"depend", "softdepend"}) {
            if (description.get(key) instanceof List) {
                for (Object other : (List<Object>) description.get(key)) {
                    loadPlugin(String.valueOf(other), descriptions, files);
                }
            }
        }
        File jar = files.get(name);
        PluginLoader loader = new PluginLoader(jar.toURI().toURL());
        loaders.add(loader);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> own = new HashMap<>();
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Object> entry : declared.entrySet()) {
                String label = entry.getKey().toLowerCase();
                PluginCommand command = new PluginCommand(entry.getKey(), plugin);
                own.put(label, command);
                commands.put(label, command);
                Object usage = entry.getValue() instanceof Map ? ((Map<String, Object>) entry.getValue()).get("usage") : null;
                if (usage != null) {
                    usages.put(label, usage.toString());
                }
            }
        }
        plugin.init(name, jar, new File("plugins", name), own);
        plugins.put(name, plugin);
    }

    /**
     * A plugin's class loader: the server's classes, then its own jar, then the other plugins'.
     */
    private class PluginLoader extends URLClassLoader {
        PluginLoader(URL jar) {
            super(new URL[] {jar}, StandInServer.class.getClassLoader());
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException e) {
                for (PluginLoader other : loaders) {
                    if (other == this) {
                        continue;
                    }
                    try {
                        return other.own(name);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                throw e;
            }
        }

        private Class<?> own(String name) throws ClassNotFoundException {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : super.findClass(name);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void createWorlds() throws Exception {
        Properties properties = new Properties();
        File propertiesFile = new File("server.properties");
        if (propertiesFile.exists()) {
            try (InputStream in = new FileInputStream(propertiesFile)) {
                properties.load(in);
            }
        }
        String seedText = properties.getProperty("level-seed", "").trim();
        long seed;
        if (seedText.isEmpty()) {
            seed = new Random().nextLong();
        } else {
            try {
                seed = Long.parseLong(seedText);
            } catch (NumberFormatException e) {
                seed = seedText.hashCode();
            }
        }
        System.out.println("Seed: " + seed);

        // Every world listed under worlds in bukkit.yml is created here, whereas the server uses
        // that section only to pick a generator when a world of that name is loaded, and it also
        // creates a nether and an end for the main world.
        Map<String, String> generators = new LinkedHashMap<>();
        generators.put(properties.getProperty("level-name", "world"), null);
        File bukkit = new File("bukkit.yml");
        if (bukkit.exists()) {
            try (InputStream in = new FileInputStream(bukkit)) {
                Map<String, Object> settings = new Yaml().load(in);
                Map<String, Object> named = settings == null ? null : (Map<String, Object>) settings.get("worlds");
                if (named != null) {
                    for (Map.Entry<String, Object> entry : named.entrySet()) {
                        Object generator = entry.getValue() instanceof Map ? ((Map<String, Object>) entry.getValue()).get("generator") : null;
                        generators.put(entry.getKey(), generator == null ? null : generator.toString());
                    }
                }
            }
        }
        for (Map.Entry<String, String> entry : generators.entrySet()) {
            ChunkGenerator generator = null;
            if (entry.getValue() != null) {
                String[] pluginAndId = entry.getValue().split(":", 2);
                JavaPlugin plugin = plugins.get(pluginAndId[0]);
                if (plugin == null) {
                    System.err.println("Could not set generator for world '" + entry.getKey() + "': Plugin '" + pluginAndId[0] + "' does not exist");
                } else {
                    generator = plugin.getDefaultWorldGenerator(entry.getKey(), pluginAndId.length > 1 ? pluginAndId[1] : null);
                }
            }
            StandInWorld world = new StandInWorld(entry.getKey(), seed, generator);
            worlds.add(world);
            System.out.println("Preparing world " + entry.getKey() + (generator == null ? " (empty)" : " with " + entry.getValue()));
            world.create();
        }
        player = new StandInPlayer(((StandInWorld) worlds.get(0)).getSpawnLocation());
    }

    /**
     * Runs one console line now, as the player or, after "console ", as the console.
     */
    public void dispatch(String line) {
        CommandSender sender = player;
        String text = line.trim();
        if (text.startsWith("console ")) {
            sender = console;
            text = text.substring("console ".length()).trim();
        }
        if (text.startsWith("/")) {
            text = text.substring(1);
        }
        if (text.isEmpty()) {
            return;
        }
        String[] parts = text.split(" +");
        String label = parts[0].toLowerCase();
        // Only labels declared under commands in plugin.yml resolve here, whereas the server also
        // registers their aliases, provides its own commands and checks each command's permission
        // before running it.
        PluginCommand command = commands.get(label);
        CommandExecutor executor = command == null ? null : command.getExecutor();
        if (executor == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!executor.onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length)) && usages.containsKey(label)) {
                for (String usage : usages.get(label).replace("<command>", parts[0]).split("\n")) {
                    sender.sendMessage(usage);
                }
            }
        } catch (Throwable e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
    }

    /**
     * Runs the queued main-thread tasks until no task is queued or running.
     */
    public void waitForTasks() throws InterruptedException {
        while (true) {
            Runnable task = tasks.poll(20, TimeUnit.MILLISECONDS);
            if (task != null) {
                run(task);
            } else if (asyncTasks.get() == 0 && tasks.isEmpty()) {
                return;
            }
        }
    }

    private static void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stop() throws InterruptedException {
        waitForTasks();
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        for (JavaPlugin plugin : enabled) {
            System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
        }
    }

    public StandInPlayer getPlayer() {
        return player;
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ItemFactory getItemFactory() {
        return this;
    }

    @Override
    public BlockData createBlockData(Material material) {
        return StandInBlockData.create(material);
    }

    @Override
    public BlockData createBlockData(String data) {
        return StandInBlockData.parse(data);
    }

    @Override
    public ChunkGenerator.ChunkData createChunkData(World world) {
        return new StandInChunk((StandInWorld) world, 0, 0);
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        if (material == Material.AIR) {
            return null;
        }
        return material == Material.ENCHANTED_BOOK ? new StandInItemMeta.BookMeta() : new StandInItemMeta();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return TASK;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Each call starts a new thread here, where the server runs asynchronous tasks on a shared
        // thread pool.
        asyncTasks.incrementAndGet();
        new Thread(() -> {
            try {
                run(task);
            } finally {
                asyncTasks.decrementAndGet();
            }
        }, ASYNC).start();
        return TASK;
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        tasks.add(future);
        return future;
    }
}
