// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public final class PluginDescriptionFile {

    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) { map = new Yaml().load(stream); }

    public String getName() { return (String) map.get("name"); }

    public String getVersion() { return String.valueOf(map.get("version")); }

    public String getMain() { return (String) map.get("main"); }

    public String getWebsite() { return (String) map.get("website"); }

    /**
     * Reads only authors, null if absent; Bukkit also merges author, else empty.
     */
    public List<String> getAuthors() { return (List<String>) map.get("authors"); }

    public Map<String, Map<String, List<String>>> getCommands() { return (Map<String, Map<String, List<String>>>) map.get("commands"); }
}
