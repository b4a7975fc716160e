// Stand-in for the Vault API (net.milkbowl.vault), which no registry here serves.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {

    public abstract String getPlayerPrefix(Player player);

    public abstract String getPlayerSuffix(Player player);
}
