// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
