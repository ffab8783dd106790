/*
 * Routes the admin subcommands and their tab completion. onCommand checks permission once,
 * switches on the lowercased first argument, and then either acts on online players directly or
 * delegates to the config, freeze, menu and core-listener objects reached through the plugin.
 * Toggles go through handleToggle, which reads a flag, stores its inverse by name, evacuates a
 * dimension when nether or end is switched off, and announces the result using getDisplayName. The
 * subcommand and toggle names appear in onCommand, handleToggle, onTabComplete and sendHelp, so a
 * new name has to be added in each place for it to work and be suggested.
 */
package VelviNor.Logix.eventWarden.commands;

import VelviNor.Logix.eventWarden.EventWarden;
import VelviNor.Logix.eventWarden.listeners.XrayAlertListener;
import VelviNor.Logix.eventWarden.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommandManager implements CommandExecutor, TabCompleter {

    private final EventWarden plugin;
    /**
     * Holds the UUIDs of players who switched spy on with the spy subcommand; membership is
     * flipped on each use, and the set is public and mutable, so any holder of this manager can
     * read or change it.
     */
    public final Set<UUID> socialSpies = new HashSet<>();

    public CommandManager(EventWarden plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // This single check covers every subcommand, so no case below repeats it; returning true
        // marks the command as handled, so Bukkit prints no usage text.
        if (!sender.hasPermission("eventwarden.admin")) {
            sender.sendMessage(ColorUtils.format("<#FF4444>You don't have permission to use this command."));
            return true;
        }

        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Lowercasing makes subcommand names case-insensitive, matching the lowercase case labels;
        // anything unmatched, including a misspelling, ends in the help listing.
        switch (args[0].toLowerCase()) {
            case "toggle":
                if (args.length < 2) {
                    msg(sender, "<#52796F>Usage: <#84A98C>/ew toggle <type>");
                    return true;
                }
                // The type is lowercased here because handleToggle matches lowercase labels and
                // passes the same string to setToggle as the key.
                handleToggle(sender, args[1].toLowerCase());
                break;

            case "setfallback":
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    // Stores the sender's current location; the help text describes it as the
                    // evacuation point.
                    plugin.getConfigManager().setFallbackLocation(player.getLocation());
                    msg(sender, "Fallback location has been <#84A98C>set");
                    player.playSound(player.getLocation(), "block.note_block.pling", 1f, 2f);
                } else {
                    sender.sendMessage(ColorUtils.format("<#FF4444>Only players can set the fallback location."));
                }
                break;

            case "freeze-msg":
                if (args.length < 2) {
                    msg(sender, "<#52796F>Usage: <#84A98C>/ew freeze-msg <title> | <subtitle>");
                    return true;
                }
                // Bukkit splits arguments on spaces, so they are rejoined before splitting on the
                // pipe; e.g. "&cStop | Don't move" gives title "&cStop" and subtitle "Don't move".
                String combined = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                String title;
                String subtitle;
                if (combined.contains("|")) {
                    // The limit of 2 keeps any later pipes inside the subtitle: "a | b | c" gives
                    // title "a" and subtitle "b | c".
                    String[] parts = combined.split("\\|", 2);
                    title = parts[0].trim();
                    subtitle = parts[1].trim();
                } else {
                    title = combined.trim();
                    subtitle = "";
                }
                plugin.getConfigManager().setFreezeMessage(title, subtitle);
                msg(sender, "Freeze message has been <#84A98C>updated");
                break;

            case "freeze-preview":
                if (sender instanceof Player) {
                    Player pPre = (Player) sender;
                    // The timings are in ticks: a 10-tick fade in, 70 ticks on screen and a
                    // 20-tick fade out, i.e. 0.5 s, 3.5 s and 1 s, the same values the broadcast
                    // subcommand uses.
                    pPre.sendTitle(ColorUtils.format(plugin.getConfigManager().freezeTitle), 
                                   ColorUtils.format(plugin.getConfigManager().freezeSubtitle), 
                                   10, 70, 20);
                } else {
                    sender.sendMessage(ColorUtils.format("<#FF4444>Only players can preview the title."));
                }
                break;

            case "broadcast":
                if (args.length < 2) {
                    msg(sender, "<#52796F>Usage: <#84A98C>/ew broadcast <title>, <subtitle>, <chat>, <actionbar>");
                    return true;
                }
                String fullArgs = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                // Segments are positional, so an empty segment skips that output; e.g.
                // "Hi,,Welcome" gives title "Hi", an empty subtitle, chat "Welcome" and no action
                // bar. Commas cannot be escaped, and any fifth segment is ignored.
                String[] parts = fullArgs.split(",", -1);
                
                String bTitle = parts.length > 0 ? parts[0].trim() : "";
                String bSubtitle = parts.length > 1 ? parts[1].trim() : "";
                String bChat = parts.length > 2 ? parts[2].trim() : "";
                String bActionBar = parts.length > 3 ? parts[3].trim() : "";

                // The chat segment is sent once to everyone through broadcast, so it stays outside
                // the per-player loop.
                if (!bChat.isEmpty()) {
                    broadcast(bChat, true);
                }
                
                for (Player p : Bukkit.getOnlinePlayers()) {
                    // A title is sent when either half is present; the missing half is passed as
                    // an empty string.
                    if (!bTitle.isEmpty() || !bSubtitle.isEmpty()) {
                        p.sendTitle(ColorUtils.format(bTitle), ColorUtils.format(bSubtitle), 10, 70, 20);
                    }
                    if (!bActionBar.isEmpty()) {
                        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ColorUtils.format(bActionBar)));
                    }
                    // The sound plays for every online player even when only a chat segment was
                    // given.
                    p.playSound(p.getLocation(), "block.note_block.pling", 1f, 2f);
                }
                break;

            case "countdown":
                if (args.length < 2) {
                    msg(sender, "<#52796F>Usage: <#84A98C>/ew countdown <seconds>");
                    return true;
                }
                try {
                    // Input like "5s" fails parsing and gets the error message. Zero or a negative
                    // number is accepted, and the task then shows START on its first run.
                    int seconds = Integer.parseInt(args[1]);
                    startCountdown(seconds);
                } catch (NumberFormatException e) {
                    msg(sender, "<#FF4444>Invalid number of seconds.");
                }
                break;

            case "glow":
                if (args.length < 2) {
                    msg(sender, "<#52796F>Usage: <#84A98C>/ew glow <on|off>");
                    return true;
                }
                // Only "on" (any case) enables; every other word, such as "yes", is treated as
                // off.
                boolean glowOn = args[1].equalsIgnoreCase("on");
                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (!p.hasPermission("eventwarden.admin")) {
                        if (glowOn) {
                            // An Integer.MAX_VALUE duration keeps the effect on indefinitely, and
                            // the three false flags turn off the ambient style, the particles and
                            // the icon. Only players online now and without the admin permission
                            // are affected, so anyone who joins later gets nothing from this.
                            p.addPotionEffect(new PotionEffect(
                                PotionEffectType.GLOWING, Integer.MAX_VALUE, 0, false, false, false));
                        } else {
                            p.removePotionEffect(PotionEffectType.GLOWING);
                        }
                    }
                }
                msg(sender, "Glow mode has been " + (glowOn ? "<#84A98C>enabled" : "<#FF4444>disabled") + "<#CAD2C5> for all non-admins");
                break;

            case "reload":
                // Re-reads the configuration into the config manager; the toggle flags read by
                // handleToggle come from there.
                plugin.getConfigManager().load();
                msg(sender, "Configuration has been <#84A98C>reloaded");
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    p.playSound(p.getLocation(), "block.note_block.pling", 1f, 1.5f);
                }
                break;

            case "gui":
            case "menu":
            case "settings":
                if (sender instanceof Player) {
                    // The three labels gui, menu and settings share this branch and open the same
                    // menu.
                    plugin.getMenuManager().openSettingsMenu((Player) sender);
                } else {
                    sender.sendMessage(ColorUtils.format("<#FF4444>Only players can open the settings menu."));
                }
                break;

            case "spy":
                if (sender instanceof Player) {
                    Player playerSpy = (Player) sender;
                    // Each use flips the sender's membership, so running the command twice returns
                    // to the starting state.
                    if (socialSpies.contains(playerSpy.getUniqueId())) {
                        socialSpies.remove(playerSpy.getUniqueId());
                        msg(sender, "Social Spy has been <#FF4444>disabled<#CAD2C5>.");
                    } else {
                        socialSpies.add(playerSpy.getUniqueId());
                        msg(sender, "Social Spy has been <#84A98C>enabled<#CAD2C5>.");
                    }
                } else {
                    sender.sendMessage(ColorUtils.format("<#FF4444>Only players can use spy."));
                }
                break;

            case "healall":
                for (Player p : Bukkit.getOnlinePlayers()) {
                    // Food level 20 is the game's maximum. Every active effect is then removed,
                    // including glowing applied by the glow subcommand.
                    p.setHealth(p.getMaxHealth());
                    p.setFoodLevel(20);
                    p.getActivePotionEffects().forEach(effect -> p.removePotionEffect(effect.getType()));
                }
                // The blank lines are sent raw, without formatting, to frame the announcement; the
                // same pattern is used in handleToggle.
                broadcast("", false);
                broadcast("     <#CAD2C5>&lʜᴇᴀʟ ᴀʟʟ <#52796F>» <#CAD2C5>All players have been <#84A98C>restored", true);
                broadcast("", false);
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.playSound(p.getLocation(), "block.note_block.chime", 0.5f, 1f);
                }
                break;

            case "clearchat":
                // One hundred empty lines push earlier messages out of every player's visible chat
                // before the notice is sent.
                for (int i = 0; i < 100; i++) Bukkit.broadcastMessage("");
                broadcast("<#CAD2C5>&lᴄʜᴀᴛ <#52796F>» <#CAD2C5>Chat has been <#84A98C>cleared <#CAD2C5>by an administrator", true);
                break;

            case "tphere":
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    if (args.length < 2) {
                        msg(sender, "<#52796F>Usage: <#84A98C>/ew tphere <player|all>");
                        return true;
                    }
                    // "all" skips the sender and any player with the admin permission, and count
                    // reports how many were moved. Because this check comes first, a player
                    // literally named "all" cannot be targeted by name.
                    if (args[1].equalsIgnoreCase("all")) {
                        int count = 0;
                        for (Player target : Bukkit.getOnlinePlayers()) {
                            if (!target.equals(p) && !target.hasPermission("eventwarden.admin")) {
                                target.teleport(p.getLocation());
                                count++;
                            }
                        }
                        msg(sender, "<#84A98C>" + count + "<#CAD2C5> players have been teleported to you");
                        p.playSound(p.getLocation(), "block.note_block.pling", 1f, 2f);
                    } else {
                        // Looks up an online player by name and yields null when none matches.
                        // Unlike "all", this path can move an admin.
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            target.teleport(p.getLocation());
                            msg(sender, "<#84A98C>" + target.getName() + "<#CAD2C5> has been teleported to you");
                            p.playSound(p.getLocation(), "block.note_block.pling", 1f, 2f);
                        } else {
                            msg(sender, "<#FF4444>Player not found: " + args[1]);
                        }
                    }
                } else {
                    sender.sendMessage(ColorUtils.format("<#FF4444>Only players can use tphere."));
                }
                break;

            case "alerts":
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    // The state is read before toggling so the message can describe the new state
                    // from the old one: an old value of false prints "disabled" and true prints
                    // "enabled".
                    boolean current = XrayAlertListener.isAlertsDisabled(p);
                    XrayAlertListener.toggleAlerts(p);
                    msg(sender, "Xray alerts have been " + (!current ? "<#FF4444>disabled" : "<#84A98C>enabled") + "<#CAD2C5> for you.");
                } else {
                    sender.sendMessage(ColorUtils.format("<#FF4444>Only players can toggle alerts."));
                }
                break;

            default:
                sendHelp(sender);
                break;
        }
        return true;
    }

    /**
     * Flips one named switch and announces it to all players with chat lines and a sound that
     * differs for on and off.
     */
    private void handleToggle(CommandSender sender, String type) {
        boolean currentVal;
        // Each case reads the current flag. The freeze and unknown branches return early, so the
        // shared tail below runs only for the fourteen config-backed flags.
        switch (type) {
            case "nether": currentVal = plugin.getConfigManager().netherEnabled; break;
            case "end": currentVal = plugin.getConfigManager().endEnabled; break;
            case "chat": currentVal = plugin.getConfigManager().chatEnabled; break;
            case "commands": currentVal = plugin.getConfigManager().commandsEnabled; break;
            case "chat-slowmode": currentVal = plugin.getConfigManager().chatSlowmodeEnabled; break;
            case "command-slowmode": currentVal = plugin.getConfigManager().commandSlowmodeEnabled; break;
            case "pvp": currentVal = plugin.getConfigManager().pvpEnabled; break;
            case "pve": currentVal = plugin.getConfigManager().pveEnabled; break;
            case "falldamage": currentVal = plugin.getConfigManager().fallDamageEnabled; break;
            case "itemdrop": currentVal = plugin.getConfigManager().itemDropEnabled; break;
            case "build": currentVal = plugin.getConfigManager().buildEnabled; break;
            case "returnportal": currentVal = plugin.getConfigManager().returnToPortal; break;
            case "joinlock": currentVal = plugin.getConfigManager().joinLockEnabled; break;
            case "spectator": currentVal = plugin.getConfigManager().spectatorModeEnabled; break;
            case "freeze":
                // Freeze goes through the freeze manager instead of setToggle. It flips the
                // config's freezeEnabled value and repeats the announcement pattern with a fixed
                // name.
                boolean newFreezeState = !plugin.getConfigManager().freezeEnabled;
                plugin.getFreezeManager().setFrozen(newFreezeState);
                String stateStr = newFreezeState ? "<#84A98C>ᴇɴᴀʙʟᴇᴅ" : "<#FF4444>ᴅɪѕᴀʙʟᴇᴅ";
                broadcast("", false);
                broadcast("     <#CAD2C5>&lᴛᴏɢɢʟᴇ <#52796F>» <#CAD2C5>MOVEMENT FREEZE has been " + stateStr, true);
                broadcast("", false);
                float pitch = newFreezeState ? 1.5f : 0.5f;
                String sound = newFreezeState ? "block.note_block.pling" : "block.note_block.bass";
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.playSound(p.getLocation(), sound, 0.4f, pitch);
                }
                return;
            default:
                msg(sender, "<#FF4444>Unknown toggle: <#84A98C>" + type);
                return;
        }

        boolean newVal = !currentVal;
        // Persists the inverse under the same lowercase type string that selected the case above.
        plugin.getConfigManager().setToggle(type, newVal);
        
        // Evacuation happens only when a dimension is switched off and after the new value is
        // stored; switching it back on moves nobody.
        if (type.equals("nether") && !newVal) {
            plugin.getCoreListener().evacuateWorld(World.Environment.NETHER);
        }
        if (type.equals("end") && !newVal) {
            plugin.getCoreListener().evacuateWorld(World.Environment.THE_END);
        }

        // For example, "pvp" falls to the default in getDisplayName, giving "Pvp Access", which is
        // shown uppercased as "PVP ACCESS".
        String nameDisplay = getDisplayName(type);
        String stateStr = newVal ? "<#84A98C>ᴇɴᴀʙʟᴇᴅ" : "<#FF4444>ᴅɪѕᴀʙʟᴇᴅ";
        broadcast("", false);
        broadcast("     <#CAD2C5>&lᴛᴏɢɢʟᴇ <#52796F>» <#CAD2C5>" + nameDisplay.toUpperCase() + " has been " + stateStr, true);
        broadcast("", false);

        // Enabling plays a high pling at pitch 1.5 and disabling a low bass at 0.5, both at volume
        // 0.4 for every online player.
        float pitch = newVal ? 1.5f : 0.5f;
        String sound = newVal ? "block.note_block.pling" : "block.note_block.bass";
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), sound, 0.4f, pitch);
        }
    }

    /**
     * Maps a toggle key to announcement text. The default capitalises the first letter and appends
     * " Access", e.g. "nether" becomes "Nether Access"; it is reached only with the known
     * non-empty type names from handleToggle.
     */
    private String getDisplayName(String type) {
        switch (type) {
            case "returnportal": return "Return to Portal";
            case "joinlock": return "Join Lock";
            case "spectator": return "Elimination Mode";
            case "freeze": return "Movement Freeze";
            case "commands": return "Commands Access";
            case "chat-slowmode": return "Chat Slowmode";
            case "command-slowmode": return "Command Slowmode";
            case "falldamage": return "Fall Damage";
            case "itemdrop": return "Item Interaction";
            default: return type.substring(0, 1).toUpperCase() + type.substring(1) + " Access";
        }
    }

    /**
     * Schedules a task that runs immediately and then every 20 ticks (1 s). With seconds = 3 it
     * shows 3, 2 and 1 at 0 s, 1 s and 2 s, then START at 3 s, and then cancels itself. Each call
     * creates an independent task, so overlapping countdowns run side by side.
     */
    private void startCountdown(int seconds) {
        new BukkitRunnable() {
            // Each task keeps its own counter, initialised from the argument and decremented once
            // per run.
            int timeLeft = seconds;
            @Override
            public void run() {
                if (timeLeft > 0) {
                    String title = "<#CAD2C5>&l" + timeLeft;
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Each number stays on screen for 21 ticks, one tick longer than the
                        // 20-tick period, so it is still showing when the next number replaces it.
                        p.sendTitle(ColorUtils.format(title), "", 0, 21, 0);
                        p.playSound(p.getLocation(), "block.note_block.pling", 1f, 1f);
                    }
                    timeLeft--;
                } else {
                    String startMsg = "&a&lSTART!";
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.sendTitle(ColorUtils.format(startMsg), "", 0, 40, 10);
                        p.playSound(p.getLocation(), "block.note_block.pling", 1f, 2f);
                    }
                    cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    /**
     * The prefix is prepended before formatting, so colour codes inside the prefix are converted
     * along with the text.
     */
    private void msg(CommandSender s, String text) {
        s.sendMessage(ColorUtils.format(ColorUtils.getPrefix() + text));
    }

    /**
     * useFormat is false only for the blank spacer lines, which are sent without conversion.
     */
    private void broadcast(String text, boolean useFormat) {
        Bukkit.broadcastMessage(useFormat ? ColorUtils.format(text) : text);
    }

    /**
     * Sent when no arguments are given or the subcommand is unknown; the last line lists the
     * toggle types that handleToggle accepts.
     */
    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ColorUtils.format("<#52796F>┇ <#CAD2C5>&lEVENT WARDEN <#52796F>– <#84A98C>ADMIN HELP"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew toggle <type> <#52796F>- Toggle mechanics"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew spy <#52796F>- Toggle social spy"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew countdown <sec> <#52796F>- Start visual timer"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew glow <on|off> <#52796F>- Apply glowing effect"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew healall <#52796F>- Restore all players"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew setfallback <#52796F>- Set evacuation point"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew clearchat <#52796F>- Wipe chat history"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew broadcast < args > <#52796F>- Global broadcast"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew tphere <player|all> <#52796F>- Teleport players to you"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew alerts <#52796F>- Toggle personal xray alerts"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew settings <#52796F>- Open configuration GUI"));
        sender.sendMessage(ColorUtils.format("<#52796F>• <#84A98C>/ew reload <#52796F>- Reload config"));
        sender.sendMessage(ColorUtils.format("<#52796F>┇ <#52796F>Types: nether, end, chat, commands, chat-slowmode, command-slowmode, pvp, pve, falldamage, itemdrop, build, joinlock, spectator, freeze, returnportal"));
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Senders without the admin permission get no suggestions, so the subcommand names stay
        // hidden from them.
        if (!sender.hasPermission("eventwarden.admin")) {
            return new ArrayList<>();
        }

        // The typed prefix is lowercased before matching because all the candidate names are
        // lowercase.
        if (args.length == 1) {
            return Arrays.asList("toggle", "spy", "tphere", "setfallback", "healall", "clearchat", "reload", "freeze-msg", "freeze-preview", "broadcast", "countdown", "glow", "settings", "gui", "menu", "alerts").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("toggle")) {
                return Arrays.asList("nether", "end", "chat", "commands", "chat-slowmode", "command-slowmode", "pvp", "pve", "falldamage", "itemdrop", "build", "joinlock", "spectator", "freeze", "returnportal").stream()
                        .filter(s -> s.startsWith(args[1].toLowerCase()))
                        .collect(Collectors.toList());
            }
            if (args[0].equalsIgnoreCase("glow")) {
                return Arrays.asList("on", "off").stream().filter(s -> s.startsWith(args[1].toLowerCase())).collect(Collectors.toList());
            }
        }
        // Suggests "all" plus the current online names, comparing both sides in lowercase so "ste"
        // matches "Steve".
        if (args.length == 2 && args[0].equalsIgnoreCase("tphere")) {
             List<String> list = new ArrayList<>();
             list.add("all");
             for (Player p : Bukkit.getOnlinePlayers()) {
                 list.add(p.getName());
             }
             return list.stream().filter(s -> s.toLowerCase().startsWith(args[1].toLowerCase())).collect(Collectors.toList());
        }
        // The hint follows how many commas have been typed across all arguments after the
        // subcommand; e.g. "Hello, World" has one comma and gets "<subtitle>". Four or more commas
        // fall through to an empty list.
        if (args[0].equalsIgnoreCase("broadcast")) {
            String currentArg = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
            int commas = 0;
            for (char c : currentArg.toCharArray()) if (c == ',') commas++;
            
            if (commas == 0) return Arrays.asList("<title>");
            if (commas == 1) return Arrays.asList("<subtitle>");
            if (commas == 2) return Arrays.asList("<chat>");
            if (commas == 3) return Arrays.asList("<actionbar>");
        }
        return new ArrayList<>();
    }
}
