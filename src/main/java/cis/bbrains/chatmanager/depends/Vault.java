/*
 * Caches Vault's chat service in reg, which must run first. The prefix and suffix getters return
 * an empty string when no service is found or it returns null.
 */
package cis.bbrains.chatmanager.depends;

import java.util.Objects;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Vault {

    private static Chat chat;

    public static void reg() {
        chat = Bukkit.getServicesManager().load(Chat.class);
    }

    public static String getPrefix(Player p) {
        return chat == null ? "" : Objects.toString(chat.getPlayerPrefix(p), "");
    }

    public static String getSuffix(Player p) {
        return chat == null ? "" : Objects.toString(chat.getPlayerSuffix(p), "");
    }
}
