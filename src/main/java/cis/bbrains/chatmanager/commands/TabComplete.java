/*
 * Suggests subcommand names for the first argument and chat types for the second. The console gets
 * every name, while players get only those whose exact 'cmd.' node perms grants. 'world' and
 * 'server' appear only with the 'cmd.chat' permission, and any other position gets an empty list.
 */
package cis.bbrains.chatmanager.commands;

import cis.bbrains.chatmanager.Func;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String label, String[] args) {
        List<String> tabArgs = new ArrayList<>();
        if (args.length == 1) {
            if (!(s instanceof Player)) {
                return Arrays.asList(MainCmd.args1);
            } else {
                for (String key: MainCmd.args1) {
                    if (Func.perms(s, "cmd." + key)) {
                        tabArgs.add(key);
                    }
                }
                return tabArgs;
            }
        } else {
            if (args.length == 2 && Func.perms(s, "cmd.chat")) {
                tabArgs.add("world");
                tabArgs.add("server");
            }
        }
        return tabArgs;
    }
}
