package cis.bbrains.chatmanager;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import org.bukkit.configuration.file.*;
import org.junit.jupiter.api.*;
import standin.StandInServer;

class ChatManagerTest {

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final File file = new File("plugins/ChatManager/settings.yml");
    StandInServer server;
    String enabled;

    // Alex (*) and Sam (cmd.help, cmd.chat) 10 blocks apart, Bob 500 away, Kim in another world
    @BeforeEach
    void enable() throws Exception {
        server = new StandInServer(new PrintStream(out, true));
        server.load(new File("target/classes"));
        enabled = run("join Alex world 0 64 0 *", "join Sam world 10 64 0 bbrains.chatmanager.cmd.help bbrains.chatmanager.cmd.chat",
                "join Bob world 500 64 0", "join Kim nether 0 64 0", "prefix Alex &c[A]", "suffix Alex &e*");
    }

    @AfterEach
    void clean() {
        file.delete();
    }

    /**
     * Returns everything printed since the last call and clears the buffer, so each assertion sees
     * only its own lines.
     */
    String run(String... lines) throws Exception {
        for (String line : lines) server.console(line);
        String text = out.toString();
        out.reset();
        return text;
    }

    /**
     * Needs settings.yml, which enabling writes; the plugin sees the edit only after a reload or
     * re-enable.
     */
    FileConfiguration set(String key, Object value) throws Exception {
        FileConfiguration cfg = new YamlConfiguration();
        cfg.load(file);
        cfg.set(key, value);
        cfg.save(file);
        return cfg;
    }

    @Test
    void enableWritesDefaults() {
        assertTrue(enabled.contains("§bVersion: §f1.0\n§bAuthors: §fBBrains\n§bURL: §fhttps://") && file.exists());
    }

    @Test
    void chats() throws Exception {
        // Only Alex and Sam, 10 blocks apart, get local chat, and hi% comes through intact.
        assertEquals("[Alex] §7[L] §c[A]Alex§e*§7: §fhi%\n[Sam] §7[L] §c[A]Alex§e*§7: §fhi%\n", run("chat Alex hi%"));
        // split drops trailing empty parts, so the count equals the recipients: # reaches the 3
        // players in world, and ! reaches all 4.
        assertEquals(3, run("chat Sam #hi").split("§a\\[W] Sam§7: §fhi\n").length);
        assertEquals(4, run("chat Kim !hi").split("§6\\[S] Kim§7: §fhi\n").length);
        set("format-local", "");
        set("world-symb", "##");
        // An empty format-local leaves the event's default <name> message format.
        assertTrue(run("cm reload", "chat Sam a").endsWith("] <Sam> a\n"));
        set("local-chat", false);
        // With local chat off, Bob's plain line reaches all 4 players.
        assertEquals(4, run("cm reload", "chat Bob hi").split("] Bob§7: §fhi\n").length);
    }

    @Test
    void commands() throws Exception {
        assertEquals("§bChatManager§7: §e/cm help\n§b--- §fChatManager §b---\n§7Local, world and server chat\n", run("cm", "cm info"));
        assertTrue(run("cm help").contains("reload\n§e/cm debug"));
        assertTrue(run("cm debug").contains("OS: §f" + System.getProperty("os.name") + "\n§bServer: §f1.20"));
        // The console holds every permission here, so all six subcommands are offered.
        assertEquals("[help, info, reload, debug, update, chat]\n[world, server]\n", run("tab console cm x", "tab console cm chat x"));
    }

    @Test
    void update() throws Exception {
        // An array, so the handler lambda serves whatever JSON was last stored.
        String[] files = {"[{\"name\":\"ChatManager-9.9.jar\"},{\"name\":\"ChatManager-1.0.jar\"}]"};
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, files[0].length());
            exchange.getResponseBody().write(files[0].getBytes());
            exchange.close();
        });
        http.start();
        set("update-url", "http://127.0.0.1:" + http.getAddress().getPort());
        set("check-updates", true);
        // A fresh enable reads the new settings, and its update check reports 9.9.
        enable();
        assertTrue(enabled.contains("New version: §e9.9"));
        files[0] = "[{\"name\":\"ChatManager-1.0.jar\"}]";
        assertTrue(run("cm update").contains("No updates"));
        http.stop(0);
        assertTrue(run("cm update").contains("Couldn't check"));
    }

    @Test
    void toggleChats() throws Exception {
        assertEquals("§cChat disabled\n§cChat disabled\n", run("cm chat world", "cm chat server"));
        assertTrue(run("chat Sam !hi").startsWith("[Alex] §7[L] Sam§7: §f!hi\n"));
        // Setting a dummy key rereads the file, showing that both toggles were saved.
        FileConfiguration cfg = set("x", 0);
        assertFalse(cfg.getBoolean("world.enable") || cfg.getBoolean("server.enable"));
    }

    @Test
    void permissions() throws Exception {
        assertEquals("[Kim] §cNo permission\n[Kim] §cNo permission\n", run("chat Kim /cm", "chat Kim /cm info"));
        assertEquals(3, run("chat Sam /cm help").split("\n").length);
        // Tab completion offers Sam only his two permitted subcommands and Kim none.
        assertEquals("[help, chat]\n[]\n", run("tab Sam cm x", "tab Kim cm x"));
        set("perms", false);
        assertTrue(run("cm reload", "chat Kim /cm info").endsWith("server chat\n"));
        set("perms-access", false);
        // The first reload applies perms-access false; after it, even the console is refused.
        assertEquals("§aReloaded\n§cNo permission\n", run("cm reload", "cm reload"));
    }

    @Test
    void argumentErrors() throws Exception {
        assertEquals("§cForbidden characters: §ea$b\n§cUnknown argument: §efoo\n§cNot enough arguments\n",
                run("cm a$b", "cm foo", "cm chat"));
        set("check-args", false);
        // With check-args off, a$b passes the character check and fails as an unknown argument.
        assertTrue(run("cm reload", "cm a$b").endsWith("argument: §ea$b\n"));
    }

    @Test
    void missingMessagesFileDisablesThePlugin() throws Exception {
        set("lang", "de");
        enable();
        // No bundled messages/de.yml exists, so loading fails and the command is gone afterwards.
        assertTrue(enabled.contains("messages/de.yml' cannot be found"));
        assertEquals("Unknown command. Type \"/help\" for help.\n", run("cm help"));
    }
}
