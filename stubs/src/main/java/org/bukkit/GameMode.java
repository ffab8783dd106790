// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
