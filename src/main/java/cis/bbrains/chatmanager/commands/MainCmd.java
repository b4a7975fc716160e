/*
 * Handles the plugin's main command: onCommand hands the arguments to action on an async task.
 * action shows the main text when there are no arguments, optionally validates argument characters
 * and rejects unknown subcommands. It then checks the sender's permission and calls the matching
 * subcommand method. The chat subcommand toggles world or server chat in both the live flags and
 * the settings file, and reload re-reads configuration and then calls Vault.reg.
 */
package cis.bbrains.chatmanager.commands;

import cis.bbrains.chatmanager.Func;
import cis.bbrains.chatmanager.Main;
import cis.bbrains.chatmanager.configs.CfgUtils;
import cis.bbrains.chatmanager.configs.CfgVars;
import cis.bbrains.chatmanager.depends.Vault;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCmd implements CommandExecutor {

    private final Main plug;
    public MainCmd(Main plug) {
        this.plug = plug;
    }

    /**
     * Subcommand names in this order drive the validity check in action, the help listing and
     * first-argument tab completion.
     */
    public static final String[] args1 = {"help", "info", "reload", "debug", "update", "chat"};

    private void reload(CommandSender s) {
        new CfgUtils(plug).main(s);
        Vault.reg();
        s.sendMessage(CfgVars.INF_PLUGIN_RELOADED);
    }

    private void debug(CommandSender s) {
        s.sendMessage(CfgVars.SYS_OS + System.getProperty("os.name"));
        s.sendMessage(CfgVars.SYS_SERVER + Bukkit.getBukkitVersion());
    }

    private void chat(CommandSender s, String[] args) {
        if (args.length < 2) {
            s.sendMessage(CfgVars.ERR_NOT_ENOUGH_ARGS);
            return;
        }
        // Each branch flips the live flag, which Events reads on the next chat message, and
        // mirrors it into settings so the save at the end persists it.
        if (args[1].equalsIgnoreCase("world")) {
            if (CfgVars.WORLD_CHAT) {
                CfgVars.WORLD_CHAT = false;
                s.sendMessage(CfgVars.INF_CHAT_DISABLED);
            } else {
                CfgVars.WORLD_CHAT = true;
                s.sendMessage(CfgVars.INF_CHAT_ENABLED);
            }
            CfgVars.settings.set("world.enable", CfgVars.WORLD_CHAT);
        } else if (args[1].equalsIgnoreCase("server")) {
            if (CfgVars.SERVER_CHAT) {
                CfgVars.SERVER_CHAT = false;
                s.sendMessage(CfgVars.INF_CHAT_DISABLED);
            } else {
                CfgVars.SERVER_CHAT = true;
                s.sendMessage(CfgVars.INF_CHAT_ENABLED);
            }
            CfgVars.settings.set("server.enable", CfgVars.SERVER_CHAT);
        } else {
            s.sendMessage(CfgVars.ERR_INCORRECT_ARG + args[1]);
            return;
        }
        new CfgUtils(plug).save(CfgVars.settings, "settings.yml");
    }

    private void help(CommandSender s) {
        String str = CfgVars.INF_HEAD;
        // Players see only the help lines for subcommands they may run, while the console gets
        // every line; a missing message key adds an error line naming the language file and key
        // instead of failing.
        if (s instanceof Player) {
            for (String key: args1) {
                if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd." + key)) {
                    if (CfgVars.messages.contains("cmd-" + key)) {
                        str += CfgVars.messages.getString("cmd-" + key) + "\n";
                    } else {
                        str += "§cError loading: §emessages" + File.separator + CfgVars.LANG + ".yml#" + "cmd-" + key + "\n";
                    }
                }
            }
        } else {
            for (String key: args1) {
                if (CfgVars.messages.contains("cmd-" + key)) {
                    str += CfgVars.messages.getString("cmd-" + key) + "\n";
                } else {
                    str += "§cError loading: §emessages" + File.separator + CfgVars.LANG + ".yml#" + "cmd-" + key + "\n";
                }
            }
        }
        if (!str.isEmpty()) s.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
        else s.sendMessage(CfgVars.ERR_DONT_HAVE_COMMANDS);
    }

    private void info(CommandSender s) {
        s.sendMessage(CfgVars.INF_HEAD + CfgVars.INF_ABOUT_PLUGIN);
    }

    private void update(CommandSender s) {
        Func.checkVersion(plug, s);
    }

    // Процедура обработки команд плагина
    private void action(CommandSender s, String[] args) {
        // With no arguments, the main text is shown to senders holding 'cmd.main' or 'cmd.*'.
        if (args.length == 0) {
            if (Func.perms(s, "cmd.main") || Func.perms(s, "cmd.*")) {
                s.sendMessage(CfgVars.CMD_MAIN);
            } else s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
            return;
        }

        if (CfgVars.CHECK_ARGS) {
            String text = Func.checkArgs(args);
            if (!text.isEmpty()) {
                s.sendMessage(text);
                return;
            }
        }

        // This lookup is case-sensitive, so only exact lowercase names reach the case-insensitive
        // branches below.
        if (!Arrays.asList(args1).contains(args[0])) {
            s.sendMessage(CfgVars.ERR_INCORRECT_ARG + args[0]);
            return;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd.reload")) reload(s);
            else s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
        } else if (args[0].equalsIgnoreCase("debug")) {
            if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd.debug")) debug(s);
            else s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
        } else if (args[0].equalsIgnoreCase("info")) {
            if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd.info")) info(s);
            else s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
        } else if (args[0].equalsIgnoreCase("help")) {
            if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd.help")) help(s);
            else s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
        } else if (args[0].equalsIgnoreCase("chat")) {
            if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd.chat")) chat(s, args);
            else s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
        } else if (args[0].equalsIgnoreCase("update")) {
            if (Func.perms(s, "cmd.*") || Func.perms(s, "cmd.update")) update(s);
            else s.sendMessage(CfgVars.ERR_DONT_HAVE_PERMS);
        }
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // Вход в основной модуль команд
        Bukkit.getScheduler().runTaskAsynchronously(plug, () -> action(s, args));
        return true;
    }
}
