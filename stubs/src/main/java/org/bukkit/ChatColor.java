// Bukkit API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * No color constants, unlike Bukkit's enum.
     */
    ;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote("" + altColorChar) + "([0-9A-FK-ORXa-fk-orx])").matcher(textToTranslate)
                .replaceAll(code -> "\u00a7" + code.group(1).toLowerCase());
    }
}
