// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The host: its worlds, online players, commands, listeners and scheduler; every line it prints goes to out. */
public class Server {
    private final Consumer<String> out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(Consumer<String> out) {
        this.out = out;
        for (World.Environment environment : World.Environment.values()) {
            String name = environment == World.Environment.NORMAL ? "world" : "world_" + environment.name().toLowerCase(Locale.ROOT);
            worlds.put(name, new World(name, environment));
        }
        Bukkit.setServer(this);
    }

    public void print(String line) {
        out.accept(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        // A fresh copy is returned that does not follow later joins or quits, unlike Bukkit's live
        // view of online players.
        return new ArrayList<>(online.values());
    }

    public Player getPlayer(String name) {
        // The key is the lower-cased name, so only an exact name in any case matches, with no
        // prefix match as in Bukkit.
        return online.get(name.toLowerCase(Locale.ROOT));
    }

    public void setOnline(Player player, boolean isOnline) {
        if (isOnline) {
            online.put(player.getName().toLowerCase(Locale.ROOT), player);
        } else {
            online.remove(player.getName().toLowerCase(Locale.ROOT));
        }
    }

    public void register(PluginCommand command) {
        commands.put(command.getName().toLowerCase(Locale.ROOT), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
}
