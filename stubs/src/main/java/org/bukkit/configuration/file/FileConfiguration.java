// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration {

    private Map<String, Object> map;

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> m ? m.get(key) : null;
        return value;
    }

    public boolean contains(String path) { return get(path) != null; }

    /**
     * Casts; Bukkit turns non-strings into strings.
     */
    public String getString(String path) { return (String) get(path); }

    /**
     * Throws if missing or non-boolean; Bukkit returns false.
     */
    public boolean getBoolean(String path) { return (Boolean) get(path); }

    public void set(String path, Object value) {
        int dot = path.lastIndexOf('.');
        (dot < 0 ? map : (Map<String, Object>) get(path.substring(0, dot))).put(path.substring(dot + 1), value);
    }

    public void load(File file) throws IOException { map = new Yaml().load(Files.readString(file.toPath())); }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(map)); }
}
