/*
 * Reads settings.yml and the messages file of the configured language, first copying any bundled
 * default that is missing from the data folder. It then copies their values into CfgVars' static
 * fields by reflection. main must run before any code reads CfgVars; it reports any failure to the
 * given sender and returns false instead of throwing.
 */
package cis.bbrains.chatmanager.configs;

import cis.bbrains.chatmanager.Main;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CfgUtils {

    private final Main plug;
    public CfgUtils(Main plug) {
        this.plug = plug;
    }

    // Если файла нет, пишется файл по умолчанию
    private FileConfiguration load(String name) throws Exception {
        File file = new File(plug.getDataFolder(), name);
        if (!file.exists()) plug.saveResource(name, false);
        FileConfiguration cfg = new YamlConfiguration();
        cfg.load(file);
        return cfg;
    }

    public boolean main(CommandSender s) {
        try {
            CfgVars.settings = load("settings.yml");
            CfgVars.LANG = CfgVars.settings.getString("lang");
            // Settings load first because its lang value names the messages file: lang de reads
            // messages/de.yml.
            CfgVars.messages = load("messages/" + CfgVars.LANG + ".yml");
            // Поле LOCAL_RADIUS из ключа local-radius
            for (Field field : CfgVars.class.getFields()) {
                String key = field.getName().toLowerCase().replace('_', '-');
                // Settings win over messages for the same key, and only message text gets its &
                // codes translated. Fields with no matching key keep their prior value.
                if (CfgVars.settings.contains(key)) field.set(null, CfgVars.settings.get(key));
                else if (CfgVars.messages.contains(key)) {
                    field.set(null, ChatColor.translateAlternateColorCodes('&', CfgVars.messages.getString(key)));
                }
            }
            // These are set after the loop because nested keys such as world.enable match no field
            // name.
            CfgVars.WORLD_CHAT = CfgVars.settings.getBoolean("world.enable");
            CfgVars.SERVER_CHAT = CfgVars.settings.getBoolean("server.enable");
        } catch (Exception e) {
            s.sendMessage(CfgVars.PREFIX + " §cError loading: §e" + e.getMessage());
            return false;
        }
        return true;
    }

    public void save(FileConfiguration cfg, String name) {
        try {
            cfg.save(new File(plug.getDataFolder(), name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
