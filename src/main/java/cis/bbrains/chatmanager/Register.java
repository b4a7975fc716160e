/*
 * Hooks the plugin into the server: binds the chatmanager command to its executor and tab
 * completer, registers the Events listener and caches Vault's chat service.
 */
package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.commands.MainCmd;
import cis.bbrains.chatmanager.commands.TabComplete;
import cis.bbrains.chatmanager.depends.Vault;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public class Register {

    public static boolean main(Main plug) {
        PluginCommand cmd = plug.getCommand("chatmanager");
        cmd.setExecutor(new MainCmd(plug));
        cmd.setTabCompleter(new TabComplete());
        Bukkit.getPluginManager().registerEvents(new Events(), plug);
        Vault.reg();
        return true;
    }
}
