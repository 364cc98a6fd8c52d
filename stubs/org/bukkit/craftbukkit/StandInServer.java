/*
 * Stand-in for the server, which is not rebuilt here: the program's start. It loads the plug-in
 * that plugin.yml names, enables it, runs the console lines read from standard input (see the
 * README) until "stop" or their end, and disables it.
 */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        run(new File("."), System.in);
    }

    /** Runs the server in the given folder; the plug-in keeps its files in plugins/<name>. */
    @SuppressWarnings("unchecked")
    public static void run(File folder, InputStream in) throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        Map<String, PluginCommand> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
        Bukkit.players.clear();
        plugin.onEnable();

        BufferedReader console = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.trim().split(" +");
            if (words[0].equals("join")) {
                Bukkit.players.put(words[1].toLowerCase(), new CraftPlayer(words[1], Integer.parseInt(words[2]), Arrays.asList(words).subList(3, words.length)));
                continue;
            }
            CommandSender sender = Bukkit.getConsoleSender();
            if (words[0].endsWith(":")) {
                String name = words[0].substring(0, words[0].length() - 1);
                // Bukkit.getPlayer in this stub finds only a name that matches in full, ignoring
                // case, whereas Bukkit's own getPlayer also accepts the start of a name.
                sender = Bukkit.getPlayer(name);
                if (sender == null) {
                    System.out.println("Unknown player: " + name);
                    continue;
                }
                words = Arrays.copyOfRange(words, 1, words.length);
            }
            PluginCommand command = commands.get(words[0]);
            if (command == null) {
                sender.sendMessage("Unknown command: " + words[0]);
            } else {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        plugin.onDisable();
    }
}
