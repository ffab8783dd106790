// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Prints one line for everything done to it; an op has every permission, anyone else none. */
public class Player extends LivingEntity {
    private final Spigot spigot = new Spigot();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private InventoryView openInventory;

    public Player(String name, Location location) {
        super(name, location);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        print("message: " + message);
    }

    /**
     * Only prints the two texts; the fade-in, stay and fade-out times are ignored.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("title: " + title + " | subtitle: " + subtitle);
    }

    /**
     * Location, volume and pitch are ignored.
     */
    public void playSound(Location location, String sound, float volume, float pitch) {
        print("sound: " + sound);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        print("game mode " + gameMode);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        print("effect added: " + effect.getType());
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            print("effect removed: " + type);
        }
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public double getHealth() {
        return health;
    }

    /**
     * Fixed at 20, while Bukkit reads the player's max-health attribute.
     */
    public double getMaxHealth() {
        return 20;
    }

    /**
     * Takes any value, where Bukkit throws IllegalArgumentException for health below 0 or above
     * the max health.
     */
    public void setHealth(double health) {
        this.health = health;
        print("health " + health);
    }

    public void setFoodLevel(int foodLevel) {
        print("food " + foodLevel);
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        print("menu opened: " + openInventory.getTitle() + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null && !item.getItemMeta().getDisplayName().isBlank()) {
                print("  slot " + slot + ": " + item.getItemMeta().getDisplayName());
            }
        }
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void sendBlockChange(Location location, BlockData block) {
        print("shown " + block.getMaterial() + " at " + location.getBlock());
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        /**
         * Resets health even for a living player; Bukkit respawns only a dead one.
         */
        public void respawn() {
            health = getMaxHealth();
            print("respawned");
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            print((position == ChatMessageType.ACTION_BAR ? "action bar: " : "message: ")
                    + BaseComponent.toLegacyText(components));
        }
    }
}
