// Bukkit API stand-in; the stand-in server is also its console, scheduler and services manager.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }

    /**
     * Overwrites here; Bukkit throws if a server is already set.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static ConsoleCommandSender getConsoleSender() { return (ConsoleCommandSender) server; }

    public static BukkitScheduler getScheduler() { return (BukkitScheduler) server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static ServicesManager getServicesManager() { return (ServicesManager) server; }

    public static String getBukkitVersion() { return "1.20.4-R0.1-SNAPSHOT"; }
}
