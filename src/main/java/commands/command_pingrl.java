/*
 * Reloads the plugin's config file when the sender holds the configured reload permission, then
 * reports success or denial using configured texts.
 */
package commands;

import me.selrebex.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class command_pingrl implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission(Main.getInstance().getConfig().getString("Config.Reload.Permission"))) {
                // Reloading replaces the in-memory config with the file's contents. Saving right
                // after writes that state back, so messages sent below already use the reloaded
                // values.
                Main.getInstance().reloadConfig();
                Main.getInstance().saveConfig();
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Reload.Message")));
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.NoPermission")));
            }
        // Returning true keeps Bukkit from also sending the command's usage text.
        return true;
    }
}
