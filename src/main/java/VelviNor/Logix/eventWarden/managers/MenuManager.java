/*
 * Builds the 45-slot event settings chest menu for a player. Every slot is first filled with a
 * gray pane, then toggle icons are placed at fixed slots. Each icon is named with its uppercased
 * label, green when enabled and red when disabled, and gets a status lore line. The menu listener
 * matches this title exactly and maps clicks back to config keys by the label text, so titles and
 * labels here must stay in step with it.
 */
package VelviNor.Logix.eventWarden.managers;

import VelviNor.Logix.eventWarden.EventWarden;
import VelviNor.Logix.eventWarden.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuManager {
    private final EventWarden plugin;

    public MenuManager(EventWarden plugin) {
        this.plugin = plugin;
    }

    public void openSettingsMenu(Player player) {
        // 45 slots are five rows of nine. A null holder ties the inventory to no block or entity,
        // so the click listener recognises it by its title.
        Inventory inv = Bukkit.createInventory(null, 45,
                ColorUtils.format("<#CAD2C5>&lEVENT SETTINGS"));

        // The filler pane is named with a single space, and the click listener ignores panes of
        // this material.
        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ");
        for (int i = 0; i < inv.getSize(); i++)
            inv.setItem(i, filler);

        // Row 1: Environment & Communication
        inv.setItem(10, createToggleItem("Nether", "nether", plugin.getConfigManager().netherEnabled, Material.NETHERRACK));
        // Slots count row by row from 0, so slot 11 is 11 / 9 = row 1 and 11 % 9 = column 2. Slots
        // 10 to 16 fill the inner seven columns of the second row.
        inv.setItem(11, createToggleItem("End", "end", plugin.getConfigManager().endEnabled, Material.END_STONE));
        inv.setItem(12, createToggleItem("Chat", "chat", plugin.getConfigManager().chatEnabled, Material.PAPER));
        inv.setItem(13, createToggleItem("PvP", "pvp", plugin.getConfigManager().pvpEnabled, Material.IRON_SWORD));
        inv.setItem(14, createToggleItem("PvE", "pve", plugin.getConfigManager().pveEnabled, Material.ZOMBIE_HEAD));
        inv.setItem(15, createToggleItem("Fall Damage", "falldamage", plugin.getConfigManager().fallDamageEnabled,
                Material.FEATHER));
        inv.setItem(16, createToggleItem("Item Interaction", "itemdrop", plugin.getConfigManager().itemDropEnabled,
                Material.DROPPER));

        // Row 2: Core Mechanics
        inv.setItem(19, createToggleItem("Build Access", "build", plugin.getConfigManager().buildEnabled, Material.BRICKS));
        // Slots 19 to 25 fill the inner columns of the third row, and slot 26 takes its right-edge
        // column (26 % 9 = 8).
        inv.setItem(20, createToggleItem("Join Lock", "joinlock", plugin.getConfigManager().joinLockEnabled,
                Material.IRON_DOOR));
        inv.setItem(21, createToggleItem("Elimination Mode", "spectator", plugin.getConfigManager().spectatorModeEnabled,
                Material.SPYGLASS));
        inv.setItem(22, createToggleItem("Movement Freeze", "freeze", plugin.getConfigManager().freezeEnabled,
                Material.PACKED_ICE));
        inv.setItem(23, createToggleItem("Return to Portal", "returnportal", plugin.getConfigManager().returnToPortal,
                Material.PURPLE_GLAZED_TERRACOTTA));
        inv.setItem(24, createToggleItem("Xray Alerts", "xray-alerts", plugin.getConfigManager().xrayAlertsEnabled,
                Material.DIAMOND_ORE));
        inv.setItem(25,
                createToggleItem("Anti-Xray", "anti-xray", plugin.getConfigManager().antiXrayEnabled, Material.OBSIDIAN));

        // Command Control
        inv.setItem(26, createToggleItem("Commands", "commands", plugin.getConfigManager().commandsEnabled,
                Material.COMMAND_BLOCK));
        // Slots 28 and 29 start the fourth row; every slot not set here keeps the filler.
        inv.setItem(28,
                createToggleItem("Chat Slowmode", "chat-slowmode", plugin.getConfigManager().chatSlowmodeEnabled,
                        Material.COBWEB));
        inv.setItem(29,
                createToggleItem("Cmd Slowmode", "command-slowmode", plugin.getConfigManager().commandSlowmodeEnabled,
                        Material.COMMAND_BLOCK_MINECART));

        player.openInventory(inv);
    }

    /**
     * The click listener searches for the uppercased name, so each label must uppercase to text it
     * tests: "Cmd Slowmode" becomes "CMD SLOWMODE".
     */
    private ItemStack createToggleItem(String name, String key, boolean enabled, Material icon) {
        ItemStack item = new ItemStack(icon);
        ItemMeta meta = item.getItemMeta();
        // Green marks an enabled toggle and red a disabled one, and the status lore line below
        // repeats the state in words.
        meta.setDisplayName(
                ColorUtils.format((enabled ? "<#84A98C>" : "<#FF4444>") + "&l" + name.toUpperCase()));

        List<String> lore = new ArrayList<>();
        lore.add(ColorUtils
                .format("<#CAD2C5>Status: " + (enabled ? "<#84A98C>ENABLED" : "<#FF4444>DISABLED")));
        // An empty string adds a blank lore line between the status and the click hint.
        lore.add("");
        lore.add(ColorUtils.format("<#52796F>» Click to toggle"));

        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Named item with no lore, used here for the filler panes.
     */
    private ItemStack createItem(Material material, String name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ColorUtils.format(name));
        item.setItemMeta(meta);
        return item;
    }
}
