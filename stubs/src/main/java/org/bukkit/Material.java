// Stand-in (stubs/): not the real Bukkit API; only what EventWarden and the console call.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, STONE, DIRT, DEEPSLATE, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, EMERALD_ORE,
    ANCIENT_DEBRIS, GRAY_STAINED_GLASS_PANE, NETHERRACK, END_STONE, PAPER, IRON_SWORD, ZOMBIE_HEAD, FEATHER, DROPPER,
    BRICKS, IRON_DOOR, SPYGLASS, PACKED_ICE, PURPLE_GLAZED_TERRACOTTA, OBSIDIAN, COMMAND_BLOCK, COBWEB,
    COMMAND_BLOCK_MINECART;

    public boolean isAir() {
        return this == AIR;
    }

    public BlockData createBlockData() {
        return () -> this;
    }

    /** Takes "diamond_ore", "Diamond Ore" or "minecraft:diamond_ore"; null for an unknown name. */
    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(Locale.ROOT).replace(' ', '_');
        try {
            return valueOf(key.startsWith("MINECRAFT:") ? key.substring(10) : key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
