package VelviNor.Logix.eventWarden.listeners;

import VelviNor.Logix.eventWarden.EventWarden;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * While anti-xray is on, players without eventwarden.admin see STONE in place of each block of a
 * hidden material near them that touches no air. Breaking a block sends the real hidden blocks
 * beside it back, so an ore shows once it is dug out.
 */
public class AntiXrayListener implements Listener {
    private static final int RADIUS = 8;
    private static final int[][] FACES = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};

    private final EventWarden plugin;

    public AntiXrayListener(EventWarden plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        hideAround(event.getPlayer(), event.getPlayer().getLocation());
    }

    /**
     * Only a move onto another block brings new blocks into range, so turning sends nothing.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        Location from = event.getFrom();
        Location to = event.getTo();
        if (from.getBlockX() != to.getBlockX() || from.getBlockY() != to.getBlockY() || from.getBlockZ() != to.getBlockZ()) {
            hideAround(event.getPlayer(), to);
        }
    }

    /**
     * The broken block still holds its type here, so its hidden neighbours are sent before it
     * turns to air; from then on they touch air and are no longer hidden.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (!plugin.getConfigManager().antiXrayEnabled)
            return;
        Block block = event.getBlock();
        for (int[] face : FACES) {
            Block side = block.getRelative(face[0], face[1], face[2]);
            if (plugin.getConfigManager().antiXrayHiddenMaterials.contains(side.getType())) {
                for (Player p : block.getWorld().getPlayers()) {
                    p.sendBlockChange(side.getLocation(), side.getBlockData());
                }
            }
        }
    }

    private void hideAround(Player player, Location center) {
        if (!plugin.getConfigManager().antiXrayEnabled || player.hasPermission("eventwarden.admin"))
            return;
        Set<Material> hidden = plugin.getConfigManager().antiXrayHiddenMaterials;
        BlockData stone = Material.STONE.createBlockData();
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int y = -RADIUS; y <= RADIUS; y++) {
                for (int z = -RADIUS; z <= RADIUS; z++) {
                    Block block = center.getWorld().getBlockAt(center.getBlockX() + x, center.getBlockY() + y, center.getBlockZ() + z);
                    if (hidden.contains(block.getType()) && !touchesAir(block)) {
                        player.sendBlockChange(block.getLocation(), stone);
                    }
                }
            }
        }
    }

    private boolean touchesAir(Block block) {
        for (int[] face : FACES) {
            if (block.getRelative(face[0], face[1], face[2]).getType().isAir())
                return true;
        }
        return false;
    }
}
