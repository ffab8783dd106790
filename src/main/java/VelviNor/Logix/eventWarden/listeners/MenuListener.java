/*
 * Handles clicks in the event settings chest menu. Each click on a toggle icon is mapped from its
 * display name to a config key, and that key's boolean is flipped and saved through the config
 * manager. Turning freeze on or off, or turning the Nether or End off, also runs a matching side
 * effect. The menu is then rebuilt so the icons show the new state, and a pitched note plays. It
 * relies on the exact menu title and item labels produced by the settings menu builder, so a
 * change to either text stops clicks from matching here.
 */
package VelviNor.Logix.eventWarden.listeners;

import VelviNor.Logix.eventWarden.EventWarden;
import VelviNor.Logix.eventWarden.utils.ColorUtils;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class MenuListener implements Listener {
    private final EventWarden plugin;

    public MenuListener(EventWarden plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Built with the same formatting call and text as the menu title, so the exact equals
        // check below only matches that menu and leaves every other inventory untouched.
        String title = ColorUtils.format("<#CAD2C5>&lEVENT SETTINGS");
        if (!event.getView().getTitle().equals(title))
            return;

        // Cancelled before the clicker check, so no item can be taken out of or moved within this
        // menu by anyone.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player))
            return;
        Player player = (Player) event.getWhoClicked();
        ItemStack clicked = event.getCurrentItem();

        // Empty slots and the gray filler panes carry no toggle, so clicks on them do nothing
        // beyond the cancel above.
        if (clicked == null || clicked.getType() == Material.AIR || clicked.getType() == Material.GRAY_STAINED_GLASS_PANE)
            return;

        // The display name holds the uppercased label, so a name containing "MOVEMENT FREEZE"
        // resolves to "freeze". A name matching no label gives null and the click is ignored.
        String name = clicked.getItemMeta().getDisplayName();
        String toggleKey = getToggleKeyFromDisplayName(name);

        if (toggleKey != null) {
            boolean currentVal = getToggleValue(toggleKey);
            boolean newVal = !currentVal;

            // The inverted value is saved first, so the menu reopened below reads the new state.
            plugin.getConfigManager().setToggle(toggleKey, newVal);

            // Freeze also switches world rules and entity AI. Turning the Nether or End off moves
            // players out of that dimension, while turning either on needs no extra step.
            if (toggleKey.equals("freeze")) {
                plugin.getFreezeManager().setFrozen(newVal);
            } else if (toggleKey.equals("nether") && !newVal) {
                plugin.getCoreListener().evacuateWorld(World.Environment.NETHER);
            } else if (toggleKey.equals("end") && !newVal) {
                plugin.getCoreListener().evacuateWorld(World.Environment.THE_END);
            }

            // Re-open menu to show updated status
            plugin.getMenuManager().openSettingsMenu(player);

            // Sound feedback
            player.playSound(player.getLocation(), "block.note_block.pling", 1f, newVal ? 1.5f : 0.5f);
        }
    }

    /**
     * Reads a toggle's current state straight from the config manager's public fields. Every key
     * the name lookup can return has a case here. Any other key falls to false, so toggling it
     * would write true.
     */
    private boolean getToggleValue(String key) {
        return switch (key) {
            case "nether" -> plugin.getConfigManager().netherEnabled;
            case "end" -> plugin.getConfigManager().endEnabled;
            case "chat" -> plugin.getConfigManager().chatEnabled;
            case "pvp" -> plugin.getConfigManager().pvpEnabled;
            case "pve" -> plugin.getConfigManager().pveEnabled;
            case "falldamage" -> plugin.getConfigManager().fallDamageEnabled;
            case "itemdrop" -> plugin.getConfigManager().itemDropEnabled;
            case "build" -> plugin.getConfigManager().buildEnabled;
            case "joinlock" -> plugin.getConfigManager().joinLockEnabled;
            case "spectator" -> plugin.getConfigManager().spectatorModeEnabled;
            case "freeze" -> plugin.getConfigManager().freezeEnabled;
            case "returnportal" -> plugin.getConfigManager().returnToPortal;
            case "xray-alerts" -> plugin.getConfigManager().xrayAlertsEnabled;
            case "anti-xray" -> plugin.getConfigManager().antiXrayEnabled;
            case "commands" -> plugin.getConfigManager().commandsEnabled;
            case "chat-slowmode" -> plugin.getConfigManager().chatSlowmodeEnabled;
            case "command-slowmode" -> plugin.getConfigManager().commandSlowmodeEnabled;
            default -> false;
        };
    }

    /**
     * Maps a display name to a config key by substring checks in a fixed order. The order matters
     * where one label contains another: "CHAT SLOWMODE" is tested before "CHAT", so the slowmode
     * icon does not resolve to plain chat. A new label must not contain a word tested earlier,
     * such as NETHER or END, or it resolves to that key instead.
     */
    private String getToggleKeyFromDisplayName(String name) {
        if (name.contains("NETHER"))
            return "nether";
        if (name.contains("END"))
            return "end";

        if (name.contains("CHAT SLOWMODE"))
            return "chat-slowmode";
        if (name.contains("CHAT"))
            return "chat";

        if (name.contains("CMD SLOWMODE"))
            return "command-slowmode";
        if (name.contains("COMMANDS"))
            return "commands";

        if (name.contains("PVP"))
            return "pvp";
        if (name.contains("PVE"))
            return "pve";
        if (name.contains("FALL DAMAGE"))
            return "falldamage";
        if (name.contains("ITEM INTERACTION"))
            return "itemdrop";
        if (name.contains("BUILD ACCESS"))
            return "build";
        if (name.contains("JOIN LOCK"))
            return "joinlock";
        if (name.contains("ELIMINATION MODE"))
            return "spectator";
        if (name.contains("MOVEMENT FREEZE"))
            return "freeze";
        if (name.contains("RETURN TO PORTAL"))
            return "returnportal";
        if (name.contains("XRAY ALERTS"))
            return "xray-alerts";
        if (name.contains("ANTI-XRAY"))
            return "anti-xray";
        return null;
    }
}
