/*
 * Plugin entry point. On enable it loads the config with defaults, publishes itself as a static
 * instance, and registers both command executors. On disable it saves the config. The executors
 * read every text and permission node through that instance.
 */
package me.selrebex.main;

import commands.command_ping;
import commands.command_pingrl;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {


    public static Main instance;

    @Override
    public void onEnable() {
        initConfig();
        // The instance is assigned before the executors are registered, so no command can run
        // while getInstance still returns null.
        Main.instance = this;
        getCommand("ping").setExecutor(new command_ping());
        getCommand("pingrl").setExecutor(new command_pingrl());
        Bukkit.getConsoleSender().sendMessage("§7[§cBetterPing§7] §aEnabled!");

    }
    @Override
    public void onDisable() {
        saveConfig();
        Bukkit.getConsoleSender().sendMessage("§7[§cBetterPing§7] §cDisabled!");
    }

    public static Main getInstance() {
        return instance;
    }

    public void initConfig() {
        // Loading first and enabling copyDefaults means the saveConfig below writes any missing
        // keys with these defaults while keeping values already in the file.
        reloadConfig();
        getConfig().options().copyDefaults(true);
        getConfig().addDefault("Config.General.Prefix", "&7[&cBetterPing&7]");
        getConfig().addDefault("Config.General.PlayerNotOnline", "&7This player is not online!");
        getConfig().addDefault("Config.General.NoPermission", "&cNo Permissions.");
        getConfig().addDefault("Config.Self.UsePermission", false);
        getConfig().addDefault("Config.Self.Permission", "ping.self");
        getConfig().addDefault("Config.Self.Message", "&7Your Ping: &c%ping%");
        getConfig().addDefault("Config.Others.UsePermission", true);
        getConfig().addDefault("Config.Others.Permission", "ping.others");
        getConfig().addDefault("Config.Others.Message", "&7Ping of %name%: &c%ping%");
        getConfig().addDefault("Config.Reload.Permission", "ping.reload");
        getConfig().addDefault("Config.Reload.Message", "&7Successfully reloaded plugin data!");
        saveConfig();
    }
}
