/*
 * Static configuration shared across the plugin: CfgUtils.main sets any public field here whose
 * name, lower-cased with _ turned into -, is a key in settings or messages, so a field's name
 * decides its key. WORLD_CHAT and SERVER_CHAT are then set from world.enable and server.enable.
 */
package cis.bbrains.chatmanager.configs;

import cis.bbrains.chatmanager.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class CfgVars {

    public static FileConfiguration settings;
    public static String LANG, UPDATE_URL, WORLD_SYMB, SERVER_SYMB, FORMAT_LOCAL, FORMAT_WORLD, FORMAT_SERVER, FORMAT_DEFAULT;
    public static boolean CHECK_UPDATES, CHECK_ARGS, PERMS, PERMS_ACCESS, LOCAL_CHAT, WORLD_CHAT, SERVER_CHAT;
    public static int LOCAL_RADIUS;

    public static FileConfiguration messages;
    public static String PREFIX = Main.PREFIX;
    public static String CMD_MAIN, INF_HEAD, INF_ABOUT_PLUGIN, INF_PLUGIN_RELOADED, INF_CHAT_ENABLED, INF_CHAT_DISABLED,
            ERR_DONT_HAVE_PERMS, ERR_DONT_HAVE_COMMANDS, ERR_FORBIDDEN_CHARS, ERR_INCORRECT_ARG, ERR_NOT_ENOUGH_ARGS,
            SYS_VERSION, SYS_AUTHORS, SYS_URL, SYS_OS, SYS_SERVER;
}
