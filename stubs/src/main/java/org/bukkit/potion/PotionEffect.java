// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles,
            boolean icon) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
