package VelviNor.Logix.eventWarden.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

/**
 * Turns "<#RRGGBB>" tags and "&" codes into chat colours. Formatted text has neither left, so
 * formatting it again gives the same text.
 */
public final class ColorUtils {
    private static final Pattern HEX_TAG = Pattern.compile("<#([0-9A-Fa-f]{6})>");

    private ColorUtils() {
    }

    public static String format(String text) {
        Matcher matcher = HEX_TAG.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(ChatColor.of("#" + matcher.group(1)).toString()));
        }
        matcher.appendTail(result);
        return ChatColor.translateAlternateColorCodes('&', result.toString());
    }

    /**
     * The same prefix CommandManager.msg puts before its messages.
     */
    public static String getPrefix() {
        return format("<#CAD2C5>&lEVENT WARDEN <#52796F>» <#CAD2C5>");
    }
}
