// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {

    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));

    public final PluginDescriptionFile getDescription() { return description; }

    public final String getName() { return description.getName(); }

    public final Server getServer() { return Bukkit.getServer(); }

    public final File getDataFolder() { return new File("plugins", getName()); }

    /**
     * Any plugin's command; Bukkit returns only this plugin's own.
     */
    public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }

    public void onEnable() {
    }

    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(getDataFolder(), resourcePath);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            file.getParentFile().mkdirs();
            // Silent when the file is kept; Bukkit logs a warning.
            if (replace || !file.exists()) Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
