/*
 * Shared helpers for permission checks, argument validation, console output and an asynchronous
 * update check. perms and isAdmin both return the configured PERMS_ACCESS answer when permission
 * checking is off. checkVersion fetches a JSON list of release names, reduces each version to a
 * seven-digit integer and tells the sender whether a higher one exists.
 */
package cis.bbrains.chatmanager;

import cis.bbrains.chatmanager.configs.CfgVars;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Func {

    private static final String PERM = "bbrains.chatmanager.";

    /**
     * With checks on, a sender passes on '*', on the plugin wildcard, or on the exact node; for
     * example, perm 'cmd.reload' checks 'bbrains.chatmanager.cmd.reload'.
     */
    public static boolean perms(CommandSender s, String perm) {
        if (!CfgVars.PERMS) return CfgVars.PERMS_ACCESS;
        return s.hasPermission("*") || s.hasPermission(PERM + "*") || s.hasPermission(PERM + perm);
    }

    public static boolean isAdmin(CommandSender s) {
        if (!CfgVars.PERMS) return CfgVars.PERMS_ACCESS;
        return s.hasPermission("*");
    }

    public static void sendConsole(String text) {
        Bukkit.getConsoleSender().sendMessage(text);
    }

    /**
     * Returns an empty string when every argument is made only of letters, digits, '_', '.' or
     * '-'; otherwise returns the error text followed by the first failing argument, so an empty
     * argument also fails.
     */
    public static String checkArgs(String[] args) {
        for (String arg : args) {
            if (!arg.matches("[A-Za-z0-9_\\.-]+")) {
                return CfgVars.ERR_FORBIDDEN_CHARS + arg;
            }
        }
        return "";
    }

    public static void checkVersion(Main plug, CommandSender s) {
        // Runs off the main thread so the network read does not stall the server; only the first
        // line of the response is parsed, and it must be a JSON array of objects with a 'name'
        // field.
        Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
            try {
                URL link = new URL(CfgVars.UPDATE_URL);
                URLConnection connect = link.openConnection();
                connect.setReadTimeout(3000);
                connect.setDoOutput(true);
                BufferedReader br = new BufferedReader(new InputStreamReader(connect.getInputStream()));
                String response = br.readLine();

                JSONArray array = (JSONArray) JSONValue.parse(response);
                if (array.size() == 0) {
                    s.sendMessage(CfgVars.PREFIX + " §aNo updates found");
                } else {
                    int thisVer = 0, getVer = 0, size = 0, maxVer = 0;
                    String printThisVer = plug.getDescription().getVersion();
                    String arg = "", printGetVer = "", printMaxVer = "", name = "";
                    // Versions are compared by keeping only their digits and right-padding them
                    // with zeros to seven, e.g. '1.2.3' gives '123' and then 1230000; longer digit
                    // strings are kept unpadded.
                    String[] args = printThisVer.split("[^0-9]");
                    for (String key : args) arg += key;
                    arg = arg.replace(" ", "");
                    if (arg.length() < 7) size = 7 - arg.length();
                    for(int i = 0; i < size; i++) arg += "0";
                    thisVer = Integer.parseInt(arg);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        name = (String) json.get("name");
                        if (name == null || name.contains("src")) continue;
                        arg = "";
                        printGetVer = name
                                .replace(plug.getName() + "-", "")
                                .replace(".jar", "")
                                .replace(" ", "");
                        // Digits are taken from the whole asset name, while printGetVer only keeps
                        // the display form with the plugin-name prefix and '.jar' removed; a name
                        // whose digits are '130' becomes 1300000, which beats a current 1230000.
                        args = name.split("[^0-9]");
                        for (String key : args) arg += key;
                        arg = arg.replace(" ", "");
                        size = arg.length() < 7 ? 7 - arg.length() : 0;
                        for(int k = 0; k < size; k++) arg += "0";
                        getVer = Integer.parseInt(arg);
                        if(maxVer < getVer) { maxVer = getVer; printMaxVer = printGetVer; }
                    }
                    if(thisVer < maxVer) {
                        s.sendMessage(CfgVars.PREFIX + " §cAn update is available. New version: §e" + printMaxVer + "§c. Your version: §e" + printThisVer + "§c.");
                    }
                    else {
                        s.sendMessage(CfgVars.PREFIX + " §aNo updates found");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                s.sendMessage(CfgVars.PREFIX + " §cCouldn't check plugin updates");
            }
        });
    }
}
