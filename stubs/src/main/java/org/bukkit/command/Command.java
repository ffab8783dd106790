// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.command;

public class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
