/*
 * Plugin entry point: on enable it loads configuration, then registers the plugin's parts. Only
 * when both report success does it print the version, authors and website to the console and
 * optionally start the update check; any failure disables the plugin.
 */
package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.configs.CfgUtils;
import cis.bbrains.chatmanager.configs.CfgVars;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static final String PREFIX = "§b[§fChatManager§b]§r";

    /**
     * These values are read from the plugin description when the instance is constructed, before
     * onEnable runs.
     */
    String VERSION = getDescription().getVersion();
    String NAME = getDescription().getName();
    String URL = getDescription().getWebsite();
    String AUTHORS = String.join(", ", getDescription().getAuthors());

    @Override
    public void onEnable() {
        ConsoleCommandSender s = Bukkit.getConsoleSender();
        if (new CfgUtils(this).main(s)) {
            if (Register.main(this)) {
                Func.sendConsole(CfgVars.SYS_VERSION + VERSION);
                Func.sendConsole(CfgVars.SYS_AUTHORS + AUTHORS);
                Func.sendConsole(CfgVars.SYS_URL + URL);
                if (CfgVars.CHECK_UPDATES) Func.checkVersion(this, s);
                return;
            }
        }
        pluginDisable();
    }

    // Процедура отключения плагина
    public void pluginDisable() {
        Func.sendConsole(CfgVars.PREFIX + " §cThe plugin is disabled because an error occurred during its operation. Contact the developer");
        getServer().getPluginManager().disablePlugin(this);
    }
}
