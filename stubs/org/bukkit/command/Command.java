/*
 * Stand-in for the server's command type.
 */
package org.bukkit.command;

public class Command {
}
