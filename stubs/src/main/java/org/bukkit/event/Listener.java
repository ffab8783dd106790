// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.event;

public interface Listener {
}
