/*
 * Watches ore breaks and broadcasts an alert when a player breaks into a connected vein at least
 * as large as the per-ore threshold from config. On each watched break it flood-fills the vein and
 * compares its size to the threshold. It then records every vein block for one minute, so breaking
 * the rest of that vein raises no further alert. Staff get alerts only if they hold the alert
 * permission and have not switched alerts off through the static opt-out set, which is shared by
 * all instances and held only in memory.
 */
package VelviNor.Logix.eventWarden.listeners;

import VelviNor.Logix.eventWarden.EventWarden;
import VelviNor.Logix.eventWarden.utils.ColorUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class XrayAlertListener implements Listener {
    private final EventWarden plugin;
    /**
     * Blocks of veins already checked. A delayed task removes each vein's entries one minute after
     * the vein was recorded.
     */
    private final Set<Block> trackedBlocks = new HashSet<>();

    // Players who have disabled alerts
    private static final Set<UUID> disabledAlerts = new HashSet<>();

    public XrayAlertListener(EventWarden plugin) {
        this.plugin = plugin;
    }

    /**
     * Check if player has alerts disabled
     */
    public static boolean isAlertsDisabled(Player player) {
        return disabledAlerts.contains(player.getUniqueId());
    }

    /**
     * Toggle alert visibility for player
     */
    public static void toggleAlerts(Player player) {
        // A player already in the set is removed and anyone else is added, so two calls return to
        // the starting state.
        if (disabledAlerts.contains(player.getUniqueId())) {
            disabledAlerts.remove(player.getUniqueId());
        } else {
            disabledAlerts.add(player.getUniqueId());
        }
    }

    /**
     * MONITOR priority with ignoreCancelled means this runs after other handlers, and only for
     * breaks that still go ahead.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (!plugin.getConfigManager().xrayAlertsEnabled)
            return;

        Block block = event.getBlock();
        Material material = block.getType();
        String matName = material.name();

        // xrayOres maps a material name to its minimum vein size; materials not in the map are not
        // watched.
        if (!plugin.getConfigManager().xrayOres.containsKey(matName))
            return;

        // A block from any vein recorded in the last minute returns here, so each vein is checked
        // at most once while it is tracked.
        if (trackedBlocks.contains(block))
            return;

        int threshold = plugin.getConfigManager().xrayOres.get(matName);

        // The broken block is still in place while the event runs, so it counts toward the vein
        // size.
        Set<Block> vein = findVein(block);

        // Example: with a threshold of 8, a vein of 8 or more blocks alerts, while a vein of 6 is
        // tracked without an alert.
        if (vein.size() >= threshold) {
            sendAlert(event.getPlayer(), material, vein.size());
        }

        trackedBlocks.addAll(vein);

        // 20 * 60 ticks is 1200 ticks, which is one minute at the normal 20 ticks per second.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            trackedBlocks.removeAll(vein);
        }, 20 * 60);
    }

    /**
     * Breadth-first search across all 26 neighbours, diagonals included, collecting blocks of the
     * start block's material. The cap is checked only after a block's neighbours are added, so the
     * result can pass 50: up to 76 blocks when a set of 50 gains all 26 neighbours in its last
     * step.
     */
    private Set<Block> findVein(Block startBlock) {
        Set<Block> vein = new HashSet<>();
        Queue<Block> queue = new LinkedList<>();
        Material targetMaterial = startBlock.getType();

        queue.add(startBlock);
        vein.add(startBlock);

        while (!queue.isEmpty()) {
            Block current = queue.poll();

            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && y == 0 && z == 0)
                            continue;

                        Block relative = current.getRelative(x, y, z);
                        // The vein set doubles as the visited set, so no block is queued twice.
                        if (relative.getType() == targetMaterial && !vein.contains(relative)) {
                            vein.add(relative);
                            queue.add(relative);
                        }
                    }
                }
            }

            if (vein.size() > 50)
                break; // Safety cap
        }

        return vein;
    }

    private void sendAlert(Player player, Material ore, int amount) {
        // Placeholders are replaced in order with %prefix% first, so any %player%, %amount% or
        // %ore% inside the configured prefix is filled by the later replacements too.
        String msg = plugin.getConfigManager().xrayMessage
                .replace("%prefix%", plugin.getConfigManager().xrayPrefix)
                .replace("%player%", player.getName())
                .replace("%amount%", String.valueOf(amount))
                .replace("%ore%", formatOreName(ore));

        String formattedMsg = ColorUtils.format(msg);

        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.hasPermission("eventwarden.xray.alerts") && !disabledAlerts.contains(p.getUniqueId())) {
                p.sendMessage(formattedMsg);
            }
        }

        // The console log is written whether or not any online player received the alert.
        plugin.getLogger().info("[Xray] " + player.getName() + " found " + amount + "x " + ore.name());
    }

    private String formatOreName(Material material) {
        // Example: DEEPSLATE_DIAMOND_ORE becomes "deepslate diamond ore", and each word is then
        // capitalised to give "Deepslate Diamond Ore".
        String name = material.name().toLowerCase().replace("_", " ");
        String[] words = name.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String word : words) {
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }
}
