/*
 * Stand-in for the server's plug-in base class: the commands declared in plugin.yml, and a config
 * kept in config.yml in the plug-in's data folder.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    private final FileConfiguration config = new FileConfiguration();
    private File configFile;
    private Map<String, PluginCommand> commands;

    /** Called by the server before onEnable. */
    public void init(File dataFolder, Map<String, PluginCommand> commands) {
        this.configFile = new File(dataFolder, "config.yml");
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Here getConfig returns the config without reading config.yml, which only reloadConfig reads;
     * Bukkit's getConfig calls reloadConfig on first use.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void reloadConfig() {
        try {
            config.loadFromString(configFile.exists() ? new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8) : "");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        try {
            Files.write(configFile.toPath(), config.saveToString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
