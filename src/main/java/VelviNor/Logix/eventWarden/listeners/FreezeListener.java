/*
 * Freezes each non-player living entity that spawns while the freeze toggle is on by handing it to
 * the freeze manager; entities already alive when the toggle turns on are not touched here.
 */
package VelviNor.Logix.eventWarden.listeners;

import VelviNor.Logix.eventWarden.EventWarden;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;

public class FreezeListener implements Listener {

    private final EventWarden plugin;

    public FreezeListener(EventWarden plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent event) {
        // Reads the toggle on every spawn, so freezing of new spawns stops as soon as the toggle
        // is turned off.
        if (plugin.getConfigManager().freezeEnabled && event.getEntity() instanceof LivingEntity) {
            LivingEntity entity = (LivingEntity) event.getEntity();
            // Only freeze non-player entities spawned during freeze
            if (!(event.getEntity() instanceof Player)) {
                plugin.getFreezeManager().freezeEntity(entity);
            }
        }
    }
}
