// Stand-in (stubs/): the console of the stand-in server, not Minecraft. It loads a plug-in from its
// plugin.yml and feeds it one player action a line; see STANDIN actions in the README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    private static final Set<String> MONSTERS = Set.of("ZOMBIE", "SKELETON", "CREEPER", "SPIDER");

    private final Server server;
    /** Everyone who has joined, by lower-case name, so a player who comes back is where they left. */
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender consoleSender = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            server.print("[console] message: " + message);
        }
    };
    private int mobCount;

    /** Loads plugin.yml through the loader, creates the main class with pluginsDir/NAME as data folder and enables it. */
    @SuppressWarnings("unchecked")
    public Console(Consumer<String> out, File pluginsDir, ClassLoader loader) throws Exception {
        server = new Server(out);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("no plugin.yml");
            }
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Object commands = description.get("commands");
        if (commands instanceof Map<?, ?> declared) {
            for (Object command : declared.keySet()) {
                server.register(new PluginCommand(command.toString()));
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(server, new File(pluginsDir, name), name);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar bukkit-standin.jar PLUGIN.jar < actions");
            System.exit(2);
        }
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                Console.class.getClassLoader());
        Console console = new Console(System.out::println, new File("plugins"), loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                console.run(line);
            } catch (RuntimeException e) {
                System.out.println("= error: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
            }
        }
    }

    /** Runs one action; its outcome is printed as a line starting with "= ". */
    public void run(String line) {
        String[] a = line.split(" ");
        switch (a[0]) {
            case "join" -> join(a[1], a.length > 2 && a[2].equals("op"));
            case "quit" -> {
                Player player = online(a[1]);
                call(new PlayerQuitEvent(player));
                server.setOnline(player, false);
                say(player + " left");
            }
            case "cmd" -> {
                Player player = online(a[1]);
                PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(player, rest(line, 2)));
                if (!outcome("command", event)) {
                    dispatch(player, event.getMessage().substring(1));
                }
            }
            case "console" -> dispatch(consoleSender, rest(line, 1));
            case "chat" -> {
                Player player = online(a[1]);
                // The chat event is fired on the calling thread and the broadcast follows at once,
                // while a Bukkit server usually fires AsyncPlayerChatEvent off the main thread.
                AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(player, rest(line, 2)));
                if (!outcome("chat", event)) {
                    Bukkit.broadcastMessage("<" + player.getName() + "> " + event.getMessage());
                }
            }
            case "tab" -> {
                String[] words = rest(line, 2).split(" ", -1);
                PluginCommand command = server.getPluginCommand(words[0]);
                List<String> completions = command == null || words.length < 2 ? List.of()
                        : command.tabComplete(online(a[1]), words[0], Arrays.copyOfRange(words, 1, words.length));
                say("completions: " + completions);
            }
            case "move" -> {
                Player player = online(a[1]);
                Location from = player.getLocation();
                move(player, new Location(from.getWorld(), num(a[2]), num(a[3]), num(a[4]), from.getYaw(), from.getPitch()));
            }
            case "look" -> {
                Player player = online(a[1]);
                Location from = player.getLocation();
                move(player, new Location(from.getWorld(), from.getX(), from.getY(), from.getZ(), (float) num(a[2]), (float) num(a[3])));
            }
            case "portal" -> {
                Player player = online(a[1]);
                PlayerPortalEvent event = call(new PlayerPortalEvent(player, player.getLocation(), world(a[2]).getSpawnLocation()));
                if (event.isCancelled()) {
                    say("portal cancelled");
                } else {
                    player.setLocation(event.getTo());
                    say(player + " is at " + player.getLocation());
                }
            }
            case "damage" -> {
                Player player = online(a[1]);
                DamageCause cause = DamageCause.valueOf(a[2].toUpperCase(Locale.ROOT));
                EntityDamageEvent event;
                if (a.length > 3) {
                    Entity damager = Bukkit.getPlayer(a[3]);
                    if (damager == null) {
                        damager = mob(a[3], player.getLocation());
                    }
                    if (cause == DamageCause.PROJECTILE) {
                        damager = new Projectile(damager);
                    }
                    event = new EntityDamageByEntityEvent(damager, player, cause);
                } else {
                    event = new EntityDamageEvent(player, cause);
                }
                outcome("damage to " + player, call(event));
            }
            case "die" -> {
                Player player = online(a[1]);
                // Only the event is fired, and the player stays online where they stood, whereas
                // the game would also show the death screen and wait for a respawn.
                call(new PlayerDeathEvent(player));
                say(player + " died");
            }
            // For drop and pickup only the cancelled flag is reported; no item moves between
            // player and world as it would in the game.
            case "drop" -> outcome("drop", call(new PlayerDropItemEvent(online(a[1]))));
            case "pickup" -> outcome("pickup", call(new EntityPickupItemEvent(online(a[1]))));
            case "break" -> {
                Player player = online(a[1]);
                Block block = player.getWorld().getBlockAt(integer(a[2]), integer(a[3]), integer(a[4]));
                if (!outcome("break " + block + " (" + block.getType() + ")", call(new BlockBreakEvent(block, player)))) {
                    block.setType(Material.AIR);
                }
            }
            case "place" -> {
                Player player = online(a[1]);
                Block block = player.getWorld().getBlockAt(integer(a[2]), integer(a[3]), integer(a[4]));
                if (!outcome("place " + block, call(new BlockPlaceEvent(block, player)))) {
                    block.setType(Material.valueOf(a[5].toUpperCase(Locale.ROOT)));
                }
            }
            case "setblock" -> {
                Block block = world(a[1]).getBlockAt(integer(a[2]), integer(a[3]), integer(a[4]));
                block.setType(Material.valueOf(a[5].toUpperCase(Locale.ROOT)));
                say(block + " is " + block.getType());
            }
            case "spawn" -> {
                World world = world(a[1]);
                LivingEntity mob = mob(a[2], new Location(world, num(a[3]), num(a[4]), num(a[5])));
                world.addEntity(mob);
                if (outcome("spawn " + mob, call(new EntitySpawnEvent(mob)))) {
                    world.removeEntity(mob);
                }
            }
            case "click" -> {
                Player player = online(a[1]);
                InventoryView view = player.getOpenInventory();
                if (view == null) {
                    throw new IllegalArgumentException(player + " has no menu open");
                }
                int slot = integer(a[2]);
                ItemStack item = view.getTopInventory().getItem(slot);
                if (!outcome("click slot " + slot, call(new InventoryClickEvent(view, player, slot))) && item != null) {
                    view.getTopInventory().setItem(slot, null);
                    say(player + " took " + item.getType() + " out of the menu");
                }
            }
            case "wait" -> {
                int ticks = integer(a[1]);
                // Time passes only through this action, one scheduler tick per pass, while a
                // Bukkit server ticks about 20 times a second on its own.
                for (int i = 0; i < ticks; i++) {
                    server.getScheduler().tick();
                }
                say(ticks + " ticks passed");
            }
            default -> throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private void join(String name, boolean op) {
        Player player = players.computeIfAbsent(name.toLowerCase(Locale.ROOT),
                key -> new Player(name, server.getWorld("world").getSpawnLocation()));
        player.setOp(op);
        PlayerLoginEvent login = call(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            say(player + " login refused: " + login.getKickMessage().replace("\n", "\\n"));
            return;
        }
        server.setOnline(player, true);
        say(player + " joined at " + player.getLocation());
        call(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = server.getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void move(Player player, Location to) {
        PlayerMoveEvent event = call(new PlayerMoveEvent(player, player.getLocation(), to));
        if (!event.isCancelled()) {
            player.setLocation(event.getTo());
        }
        say(player + " is at " + player.getLocation());
    }

    private LivingEntity mob(String type, Location location) {
        String name = type.toUpperCase(Locale.ROOT) + "#" + ++mobCount;
        return MONSTERS.contains(type.toUpperCase(Locale.ROOT)) ? new Monster(name, location) : new LivingEntity(name, location);
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** Prints whether the event went through and returns whether it was cancelled. */
    private boolean outcome(String what, Event event) {
        say(what + (event.isCancelled() ? ": cancelled" : ": allowed"));
        return event.isCancelled();
    }

    private void say(String outcome) {
        server.print("= " + outcome);
    }

    private Player online(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private World world(String name) {
        World world = server.getWorld(name);
        if (world == null) {
            throw new IllegalArgumentException("no world " + name);
        }
        return world;
    }

    /** The line after its first n words. */
    private static String rest(String line, int n) {
        String[] parts = line.split(" ", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static int integer(String text) {
        return Integer.parseInt(text);
    }
}
