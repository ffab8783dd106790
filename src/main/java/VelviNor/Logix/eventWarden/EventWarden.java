/*
 * Bukkit plugin entry point that wires the moderation features together on enable. It writes the
 * default config if needed, builds the config, freeze and menu managers, and then registers five
 * listeners. One CommandManager instance handles both execution and tab completion for "ew". A
 * repeating task keeps the freeze title on screen. The managers are created before the listeners
 * and the command handler, which receive the plugin and can reach shared state through the
 * getters.
 */
package VelviNor.Logix.eventWarden;

import VelviNor.Logix.eventWarden.commands.CommandManager;
import VelviNor.Logix.eventWarden.config.ConfigManager;
import VelviNor.Logix.eventWarden.listeners.AntiXrayListener;
import VelviNor.Logix.eventWarden.listeners.CoreListener;
import VelviNor.Logix.eventWarden.listeners.FreezeListener;
import VelviNor.Logix.eventWarden.listeners.MenuListener;
import VelviNor.Logix.eventWarden.listeners.XrayAlertListener;
import VelviNor.Logix.eventWarden.managers.FreezeManager;
import VelviNor.Logix.eventWarden.managers.MenuManager;
import VelviNor.Logix.eventWarden.utils.ColorUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EventWarden extends JavaPlugin {
    private ConfigManager configManager;
    private CoreListener coreListener;
    private CommandManager commandManager;
    private FreezeManager freezeManager;
    private MenuManager menuManager;

    @Override
    public void onEnable() {
        // Runs first so a config file exists on disk before ConfigManager is constructed.
        saveDefaultConfig();
        this.configManager = new ConfigManager(this);
        this.freezeManager = new FreezeManager(this);
        this.menuManager = new MenuManager(this);
        
        // Kept in a field so getCoreListener returns the same instance that was registered; the
        // other listeners are not retained.
        this.coreListener = new CoreListener(this);
        getServer().getPluginManager().registerEvents(this.coreListener, this);
        getServer().getPluginManager().registerEvents(new FreezeListener(this), this);
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
        getServer().getPluginManager().registerEvents(new XrayAlertListener(this), this);
        getServer().getPluginManager().registerEvents(new AntiXrayListener(this), this);
        
        this.commandManager = new CommandManager(this);
        // "ew" must be declared in plugin.yml, since getCommand returns null for undeclared
        // commands.
        getCommand("ew").setExecutor(this.commandManager);
        getCommand("ew").setTabCompleter(this.commandManager);
        
        // While the global freeze is on, re-send the freeze title to non-admins every second
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            // The flag is read on every run instead of starting and stopping the task, so toggling
            // the freeze takes effect within one period.
            if (!configManager.freezeEnabled) return;
            // The title is formatted on each run, so edited config text applies without a restart.
            String title = ColorUtils.format(configManager.freezeTitle);
            String sub = ColorUtils.format(configManager.freezeSubtitle);
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (!p.hasPermission("eventwarden.admin")) {
                    // The 40-tick stay outlasts the 20-tick period, so each resend arrives before
                    // the previous title fades and the title shows continuously.
                    p.sendTitle(title, sub, 0, 40, 10);
                }
            }
        }, 0L, 20L);
        
        getLogger().info("EventWarden has been enabled (Modular Mode)!");
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public CoreListener getCoreListener() {
        return coreListener;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }
    
    public FreezeManager getFreezeManager() {
        return freezeManager;
    }
    
    public MenuManager getMenuManager() {
        return menuManager;
    }
}
