/*
 * Stand-in for the server, which is not rebuilt here: the players online and the console.
 */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
    /** The players online, by their name in lower case. */
    public static final Map<String, Player> players = new HashMap<>();

    private static final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public static CommandSender getConsoleSender() {
        return console;
    }
}
