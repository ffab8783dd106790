// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
