/*
 * Routes each asynchronous chat message into server, world or local chat by a leading symbol,
 * rewriting the event's format from configured templates and trimming its recipients. chatEvent
 * stores the message, player, world, prefix and suffix in instance fields and picks one of four
 * mode handlers. Each handler chooses a template and then calls setFormat, which reads those same
 * fields to build the final format.
 */
package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.configs.CfgVars;
import cis.bbrains.chatmanager.depends.Vault;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Events implements Listener {

    /**
     * Per-event working state filled by chatEvent and read by the handlers; chatEvent being
     * synchronized keeps two concurrent chat threads from mixing these values.
     */
    private String msg, format = "", prefix, suffix;
    private Player p;
    private World pWorld;

    /**
     * LOWEST priority runs this before other listeners, so they see the rewritten format and the
     * trimmed recipients.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOWEST)
    public synchronized void chatEvent(AsyncPlayerChatEvent e) {
        if (!CfgVars.LOCAL_CHAT && !CfgVars.WORLD_CHAT && !CfgVars.SERVER_CHAT) return;
        msg = e.getMessage();
        if (msg.startsWith("/")) return;
        p = e.getPlayer();
        pWorld = p.getWorld();
        prefix = Vault.getPrefix(p);
        suffix = Vault.getSuffix(p);
        format = e.getFormat();
        // The server symbol is tested before the world symbol; a message with neither symbol goes
        // to local chat when that is enabled, otherwise to the default template.
        if (CfgVars.SERVER_CHAT && msg.startsWith(CfgVars.SERVER_SYMB)) msgServer(e); else
        if (CfgVars.WORLD_CHAT && msg.startsWith(CfgVars.WORLD_SYMB)) msgWorld(e); else
        if (CfgVars.LOCAL_CHAT) msgLocal(e);
        else msgDefault(e);
    }

    private void msgLocal(AsyncPlayerChatEvent e) {
        if (!CfgVars.FORMAT_LOCAL.isEmpty()) format = CfgVars.FORMAT_LOCAL;
        Location loc = p.getLocation();
        setFormat(e);
        // The world comparison comes first and '||' short-circuits, so Location.distance, which
        // Bukkit rejects across worlds, is only computed for players in the sender's world.
        e.getRecipients().removeIf(recipient ->
                recipient.getWorld() != pWorld  ||
                recipient.getLocation().distance(loc) > CfgVars.LOCAL_RADIUS);
    }

    private void msgWorld(AsyncPlayerChatEvent e) {
        if (!CfgVars.FORMAT_WORLD.isEmpty()) format = CfgVars.FORMAT_WORLD;
        msg = msg.substring(CfgVars.WORLD_SYMB.length());
        setFormat(e);
        e.getRecipients().removeIf(recipient -> recipient.getWorld() != pWorld);
    }

    private void msgServer(AsyncPlayerChatEvent e) {
        if (!CfgVars.FORMAT_SERVER.isEmpty()) format = CfgVars.FORMAT_SERVER;
        msg = msg.substring(CfgVars.SERVER_SYMB.length());
        setFormat(e);
    }

    private void msgDefault(AsyncPlayerChatEvent e) {
        format = CfgVars.FORMAT_DEFAULT;
        setFormat(e);
    }

    private void setFormat(AsyncPlayerChatEvent e) {
        // '%' in the message is escaped so it is not read as a format specifier
        if (msg != null) format = format.replace("{MSG}", msg.replace("%", "%%"));
        format = format.replace("{PREFIX}", prefix);
        format = format.replace("{SUFFIX}", suffix);
        e.setFormat(ChatColor.translateAlternateColorCodes('&', format.replace("{PLAYER}", p.getName())));
    }
}
