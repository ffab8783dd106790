/*
 * Holds the plugin's settings as public fields that the listeners read directly, copied from the
 * plugin's YAML configuration. The constructor calls load, which re-reads the file from disk and
 * copies each value, using a default when a key is absent. Each setter writes its value into the
 * configuration, saves it to disk and updates the matching field, so the fields and the file stay
 * in step without a reload.
 */
package VelviNor.Logix.eventWarden.config;

import VelviNor.Logix.eventWarden.EventWarden;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
    private final EventWarden plugin;
    /**
     * Replaced on every load, because reloadConfig makes the plugin return a new configuration
     * object; the setters write into whichever object load last fetched.
     */
    private FileConfiguration config;

    public boolean netherEnabled;
    public boolean endEnabled;
    public boolean chatEnabled;
    public boolean commandsEnabled;
    public boolean chatSlowmodeEnabled;
    public boolean commandSlowmodeEnabled;
    public boolean pvpEnabled;
    public boolean pveEnabled;
    public boolean fallDamageEnabled;
    public boolean itemDropEnabled;
    public boolean buildEnabled;
    public boolean joinLockEnabled;
    public boolean spectatorModeEnabled;
    public boolean freezeEnabled;
    public boolean returnToPortal;

    public boolean xrayAlertsEnabled;
    public boolean antiXrayEnabled;
    public String xrayPrefix;
    public String xrayMessage;
    /**
     * Maps an upper-case ore name to the integer read under xray-alerts.ores and is rebuilt on
     * every load.
     */
    public Map<String, Integer> xrayOres = new HashMap<>();
    /**
     * Holds only the names that Material.matchMaterial recognises; other entries of
     * anti-xray.hidden-blocks are dropped.
     */
    public Set<Material> antiXrayHiddenMaterials = new HashSet<>();

    /**
     * Slowmode delays are in whole seconds; CoreListener multiplies them by 1000 to compare them
     * with millisecond timestamps.
     */
    public int chatSlowmodeDelay;
    public int commandSlowmodeDelay;
    public String freezeTitle;
    public String freezeSubtitle;
    /**
     * Stays null until a location is stored or read; the listeners skip their teleports while it
     * is null.
     */
    public Location fallbackLocation;

    public ConfigManager(EventWarden plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
        load();
    }

    public void load() {
        // Re-reads the file from disk first, so a reload picks up edits made by hand, and then
        // fetches the fresh object.
        plugin.reloadConfig();
        this.config = plugin.getConfig();
        
        netherEnabled = config.getBoolean("toggles.nether", true);
        endEnabled = config.getBoolean("toggles.end", true);
        chatEnabled = config.getBoolean("toggles.chat", true);
        commandsEnabled = config.getBoolean("toggles.commands", true);
        chatSlowmodeEnabled = config.getBoolean("toggles.chat-slowmode", false);
        commandSlowmodeEnabled = config.getBoolean("toggles.command-slowmode", false);
        pvpEnabled = config.getBoolean("toggles.pvp", true);
        pveEnabled = config.getBoolean("toggles.pve", true);
        fallDamageEnabled = config.getBoolean("toggles.falldamage", true);
        itemDropEnabled = config.getBoolean("toggles.itemdrop", true);
        buildEnabled = config.getBoolean("toggles.build", true);
        joinLockEnabled = config.getBoolean("toggles.joinlock", false);
        spectatorModeEnabled = config.getBoolean("toggles.spectator", false);
        freezeEnabled = config.getBoolean("toggles.freeze", false);
        returnToPortal = config.getBoolean("toggles.returnportal", false);
        
        xrayAlertsEnabled = config.getBoolean("toggles.xray-alerts", true);
        antiXrayEnabled = config.getBoolean("toggles.anti-xray", true);
        xrayPrefix = config.getString("xray-alerts.prefix", "<#FF4444>&lALERT");
        xrayMessage = config.getString("xray-alerts.message", "%prefix% <#CAD2C5>Player <#84A98C>%player% <#CAD2C5>found <#84A98C>%amount%x %ore%<#CAD2C5>!");
        
        // Cleared before refilling, so keys removed from the file also vanish on reload instead of
        // piling up.
        xrayOres.clear();
        if (config.getConfigurationSection("xray-alerts.ores") != null) {
            for (String key : config.getConfigurationSection("xray-alerts.ores").getKeys(false)) {
                // Keys are upper-cased, so lookups must use upper case: diamond_ore: 5 is stored
                // as DIAMOND_ORE mapped to 5. getKeys(false) returns only the direct children of
                // the section.
                xrayOres.put(key.toUpperCase(), config.getInt("xray-alerts.ores." + key));
            }
        }

        antiXrayHiddenMaterials.clear();
        for (String materialName : config.getStringList("anti-xray.hidden-blocks")) {
            Material material = Material.matchMaterial(materialName);
            if (material != null) {
                antiXrayHiddenMaterials.add(material);
            }
        }
        
        chatSlowmodeDelay = config.getInt("slowmode.chat-delay", 3);
        commandSlowmodeDelay = config.getInt("slowmode.command-delay", 3);
        freezeTitle = config.getString("freeze-message.title", "<#CAD2C5>&lEVENT FROZEN");
        freezeSubtitle = config.getString("freeze-message.subtitle", "<#84A98C>Please wait for the administrator...");
        // Assigned only when the key exists, so on reload a location held from before is kept when
        // the key is absent.
        if (config.contains("fallback-location")) {
            fallbackLocation = config.getLocation("fallback-location");
        }
    }

    /**
     * path is the key under toggles, such as pvp. The value is saved to disk first and then
     * mirrored into its field by the switch; a path with no case is written to the file but
     * changes no field.
     */
    public void setToggle(String path, boolean value) {
        config.set("toggles." + path, value);
        plugin.saveConfig();
        
        switch (path) {
            case "nether" -> netherEnabled = value;
            case "end" -> endEnabled = value;
            case "chat" -> chatEnabled = value;
            case "commands" -> commandsEnabled = value;
            case "chat-slowmode" -> chatSlowmodeEnabled = value;
            case "command-slowmode" -> commandSlowmodeEnabled = value;
            case "pvp" -> pvpEnabled = value;
            case "pve" -> pveEnabled = value;
            case "falldamage" -> fallDamageEnabled = value;
            case "itemdrop" -> itemDropEnabled = value;
            case "build" -> buildEnabled = value;
            case "joinlock" -> joinLockEnabled = value;
            case "spectator" -> spectatorModeEnabled = value;
            case "freeze" -> freezeEnabled = value;
            case "returnportal" -> returnToPortal = value;
            case "xray-alerts" -> xrayAlertsEnabled = value;
            case "anti-xray" -> antiXrayEnabled = value;
        }
    }


    /**
     * Passing null clears the field and sets the key to null, which removes it from the
     * configuration.
     */
    public void setFallbackLocation(Location loc) {
        this.fallbackLocation = loc;
        config.set("fallback-location", loc);
        plugin.saveConfig();
    }

    public void setFreezeMessage(String title, String subtitle) {
        this.freezeTitle = title;
        this.freezeSubtitle = subtitle;
        config.set("freeze-message.title", title);
        config.set("freeze-message.subtitle", subtitle);
        plugin.saveConfig();
    }
}
