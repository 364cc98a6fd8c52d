/*
 * Stand-in for the server's player type.
 */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getName();
}
