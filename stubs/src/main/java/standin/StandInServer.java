// Stand-in for a Bukkit server with Vault: loads the plugin jars named, then runs the README's console lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import net.milkbowl.vault.chat.Chat;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager, ConsoleCommandSender {

    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, String> vault = new HashMap<>();
    private final Chat chat = new Chat() {
        public String getPlayerPrefix(Player player) { return vault.get("prefix " + player.getName()); }

        public String getPlayerSuffix(Player player) { return vault.get("suffix " + player.getName()); }
    };

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        for (String jar : args) server.load(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) server.console(line);
    }

    public void load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        description.getCommands().forEach((name, values) -> {
            PluginCommand command = new PluginCommand(plugin);
            commands.put(name, command);
            values.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, command));
        });
        plugin.onEnable();
    }

    public void console(String line) throws Exception {
        String[] words = line.split(" ");
        String text = line.replaceFirst("^\\S+ \\S+ ?", "");
        switch (words[0]) {
            case "join" -> {
                World world = worlds.computeIfAbsent(words[2], name -> new World() { });
                Location location = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                List<String> permissions = Arrays.asList(words).subList(6, words.length);
                players.put(words[1], new Player() {
                    public World getWorld() { return world; }

                    public Location getLocation() { return location; }

                    public String getName() { return words[1]; }

                    public boolean hasPermission(String name) { return permissions.contains(name); }

                    public void sendMessage(String message) { out.println("[" + words[1] + "] " + message); }
                });
            }
            case "chat" -> {
                if (text.startsWith("/")) dispatch(players.get(words[1]), text.substring(1));
                else chat(players.get(words[1]), text);
            }
            case "tab" -> out.println(commands.get(words[2]).tabComplete(words[1].equals("console") ? this : players.get(words[1]),
                    words[2], Arrays.copyOfRange(words, 3, words.length)));
            case "prefix", "suffix" -> vault.put(words[0] + " " + words[1], text);
            default -> dispatch(this, line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void chat(Player player, String message) throws Exception {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new LinkedHashSet<>(players.values()));
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls each @EventHandler whose first parameter fits, ignoring priority and
                // ignoreCancelled, unlike a Bukkit server.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            }
        }
        for (Player recipient : event.getRecipients()) {
            // Uses getName; Bukkit servers pass the display name.
            recipient.sendMessage(String.format(event.getFormat(), player.getName(), event.getMessage()));
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    /**
     * Only drops the plugin's commands; a Bukkit server disables the plugin, unregisters its
     * listeners and rejects its commands with an error.
     */
    public void disablePlugin(Plugin plugin) { commands.values().removeIf(command -> command.getPlugin() == plugin); }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // Runs the task at once on the calling thread and returns null; Bukkit runs it on another
        // thread and returns a task.
        task.run();
        return null;
    }

    /**
     * Fixed: the built-in Chat for Chat.class, else null; Bukkit returns the highest-priority
     * registered provider.
     */
    public <T> T load(Class<T> service) { return service == Chat.class ? service.cast(chat) : null; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public PluginManager getPluginManager() { return this; }

    public void sendMessage(String message) { out.println(message); }

    public boolean hasPermission(String name) { return true; }

    public String getName() { return "CONSOLE"; }
}
