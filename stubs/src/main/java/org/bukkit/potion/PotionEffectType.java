// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType GLOWING = new PotionEffectType("GLOWING");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
