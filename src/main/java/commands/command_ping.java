/*
 * Handles the ping command for players. With exactly one argument it looks up that online player
 * and reports their latency. Otherwise it reports the sender's own latency. Each branch optionally
 * requires a permission node, depending on a config flag. Every message text, the prefix and the
 * permission nodes are read from the plugin config through the shared plugin instance, so that
 * instance must be set before the command runs.
 */
package commands;

import me.selrebex.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class command_ping implements CommandExecutor {
    /**
     * Every path ends in the single return true, including the denied, offline and console cases.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            // Exactly one argument selects the target lookup. Zero, two or more arguments fall
            // through to the self branch, where any extra arguments are ignored.
            Player p = (Player) sender;

            //OTHERS
            if (args.length == 1) {
                //USE PERMISSION
                if (Main.getInstance().getConfig().getBoolean("Config.Others.UsePermission")) {
                    // The permission node itself comes from config and is checked only when
                    // Config.Others.UsePermission is true, which is the default.
                    if (p.hasPermission(Main.getInstance().getConfig().getString("Config.Others.Permission"))) {
                        // Null here means no online player matched the argument, which leads to
                        // the PlayerNotOnline message.
                        Player t = Bukkit.getPlayer(args[0]);
                        if (t != null) {
                            // The latency is read from the server's internal player handle through
                            // the CraftPlayer cast, which ties this code to the v1_8_R3 server
                            // implementation.
                            int ping = (((CraftPlayer) t).getHandle()).ping;
                            // Colour codes are translated first and placeholders filled
                            // afterwards. With the default "&7Ping of %name%: &c%ping%", a target
                            // named Steve with ping 42 gives "§7Ping of Steve: §c42".
                            String ping_others = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Others.Message"));
                            ping_others = ping_others.replaceAll("%ping%", ping + "");
                            ping_others = ping_others.replaceAll("%name%", t.getName());
                            // The prefix is translated separately and joined to the message with
                            // one space.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ping_others);
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.PlayerNotOnline")));
                        }
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.NoPermission")));
                    }
                }
                //NOT USE PERMISSION
                else {
                    // Same lookup and formatting as the permission branch above, without any node
                    // check.
                    Player t = Bukkit.getPlayer(args[0]);
                    if (t != null) {
                        int ping = (((CraftPlayer) t).getHandle()).ping;
                        String ping_others = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Others.Message"));
                        ping_others = ping_others.replaceAll("%ping%", ping + "");
                        ping_others = ping_others.replaceAll("%name%", t.getName());
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ping_others);
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.PlayerNotOnline")));
                    }
                }
            }

            // SELF
            else {
                //USE PERMISSION
                if (Main.getInstance().getConfig().getBoolean("Config.Self.UsePermission")) {
                    if (p.hasPermission(Main.getInstance().getConfig().getString("Config.Self.Permission"))) {
                        // The sender's own handle supplies the value here instead of a looked-up
                        // target.
                        int ping = (((CraftPlayer) p).getHandle()).ping;
                        String ping_self = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Self.Message"));
                        // Only %ping% is substituted in the self message, so a %name% placeholder
                        // placed there would stay literal.
                        ping_self = ping_self.replaceAll("%ping%", ping + "");
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ping_self);
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.NoPermission")));
                    }
                }
                //NOT USE PERMISSION
                else {
                    int ping = (((CraftPlayer) p).getHandle()).ping;
                    String ping_self = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Self.Message"));
                    ping_self = ping_self.replaceAll("%ping%", ping + "");
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Prefix")) + " " + ping_self);
                }
            }
        } else {
            // This console reply is hard-coded rather than read from config, so it ignores the
            // configured prefix.
            sender.sendMessage("§7[§cBetterPing§7] §7You have to be a §cplayer §7to perform this command!");
        }return true;
    }
}
