/*
 * Stand-in for the server's player: a name, a ping and the permissions it holds.
 */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
    private final String name;
    private final Collection<String> permissions;
    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(String name, int ping, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
        handle.ping = ping;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** The server-side handle of a player. */
    public static class EntityPlayer {
        public int ping;
    }
}
