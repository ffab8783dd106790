// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}
