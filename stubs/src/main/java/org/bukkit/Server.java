// Stand-in for a Bukkit server, the start of every plug-in here: it loads plug-in jars the way a
// server does (plugin.yml, onEnable, commands, events) and reads typed lines for players' actions.
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final CommandSender console;
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<Command, JavaPlugin> owners = new HashMap<>();

    /** A server whose plug-ins keep their data under folder/plugins, printing to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.pluginManager = new PluginManager(out);
        this.console = message -> out.println("[console] " + message);
        Bukkit.setServer(this);
    }

    /** java -jar stubs.jar PLUGIN.jar...: loads each plug-in, then reads typed lines until the input ends. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        server.run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    /** Runs the plug-in that loader holds, with its data under folder, on the typed lines; returns what it printed. */
    public static List<String> run(File folder, ClassLoader loader, String lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Server server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(loader);
        server.run(new StringReader(lines));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** Enables the plug-in that the loader's plugin.yml describes. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        // Only name, main and commands are read; Bukkit also requires a version and registers
        // aliases, which this stub ignores.
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((label, properties) -> {
                Command command = new Command(label, properties == null ? null : (String) properties.get("usage"));
                commands.put(label.toLowerCase(), command);
                owners.put(command, plugin);
            });
        }
        // This stub never calls onLoad, while a Bukkit server calls it before onEnable.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public void broadcastMessage(String message) {
        out.println("[broadcast] " + message);
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, new Location(getWorld("world"), 0, 64, 0, 0, 0), out));
    }

    public void run(Reader input) throws IOException {
        BufferedReader reader = new BufferedReader(input);
        for (String line; (line = reader.readLine()) != null;) {
            if (line.isBlank()) {
                continue;
            }
            try {
                handle(line);
            } catch (RuntimeException e) {
                out.println("cannot read: " + line);
            }
        }
    }

    private void handle(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "player" -> player(words[1]).setLocation(new Location(getWorld(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Double.parseDouble(words[5]), Float.parseFloat(words[6]),
                    Float.parseFloat(words[7])));
            case "op" -> player(words[1]).setOp(true);
            case "perm" -> player(words[1]).addPermission(words[2]);
            case "chat" -> {
                Player player = player(words[1]);
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line.trim().split(" +", 3)[2]);
                // The chat event runs on the calling thread here; on Bukkit this event is normally
                // fired asynchronously, off the main thread.
                pluginManager.callEvent(event);
                out.println("chat: " + String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
            }
            case "cmd" -> command(words[1].equals("console") ? console : player(words[1]), words[2],
                    Arrays.copyOfRange(words, 3, words.length));
            case "respawn" -> {
                Player player = player(words[1]);
                // The default respawn spot is fixed at 0 64 0 in the player's current world, not
                // the world spawn or a bed as on a real server.
                PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(player.getWorld(), 0, 64, 0, 0, 0));
                pluginManager.callEvent(event);
                player.setLocation(event.getRespawnLocation());
                out.println(player.getName() + " respawns at " + event.getRespawnLocation());
            }
            case "click" -> {
                Action action = Action.valueOf(words[2].toUpperCase() + "_CLICK_BLOCK");
                String[] parts = line.trim().split(" +", 4);
                BlockState state = parts.length < 4 ? new BlockState() : new Sign(parts[3].split("\\|", -1));
                PlayerInteractEvent event = new PlayerInteractEvent(player(words[1]), action, new Block(state));
                pluginManager.callEvent(event);
                out.println(event.isCancelled() ? "click cancelled" : "click allowed");
            }
            case "hit" -> {
                EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player(words[1]), player(words[2]));
                pluginManager.callEvent(event);
                out.println(event.isCancelled() ? "hit cancelled" : "hit lands");
            }
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    /** Runs /label args as the sender; a false return shows the command's usage, as a server does. */
    private void command(CommandSender sender, String label, String[] args) {
        Command command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
            return;
        }
        try {
            if (!owners.get(command).onCommand(sender, command, label, args) && command.getUsage() != null) {
                // The whole usage is sent as one message; Bukkit skips an empty usage, splits it
                // on line breaks and sends each line.
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            // The stack trace goes to the output, whereas Bukkit wraps the failure in a
            // CommandException.
            e.printStackTrace(out);
        }
    }
}
