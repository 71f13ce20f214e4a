/*
 * Handles the sconfign command, which either writes a new per-world configuration through
 * WorldConfigWriter or reloads all configurations through WorldConfigs. Players need the
 * stratosng.sconfig permission, while other senders such as the console skip that check. Any
 * argument pattern other than exactly "create <name>" or exactly "reload" falls through to the
 * help text and returns false.
 */
package com.jalretia.nethergenerator.command;

import com.jalretia.nethergenerator.config.WorldConfigWriter;
import com.jalretia.nethergenerator.config.WorldConfigs;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ConfigCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("sconfign")) {

            if (sender instanceof Player) {
                if (!((Player) sender).hasPermission("stratosng.sconfig")) {
                    sender.sendMessage(ChatColor.RED + "You don't have the permission to do that");
                    return false;
                }
            }

            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("create") && args.length == 2) {
                    String name = args[1];
                    // Configs are reloaded only after a successful write, so the new file is
                    // picked up at once; a failed write leaves the loaded configs as they were.
                    if (WorldConfigWriter.getInstance().writeWorldConfig(name)) {
                        sender.sendMessage(ChatColor.GREEN + "Configuration of world " + name + " created");
                        WorldConfigs.reload();
                        return true;
                    } else {
                        sender.sendMessage(ChatColor.RED + "An error has occured trying to create the config file");
                        return false;
                    }
                } else if (args[0].equalsIgnoreCase("reload") && args.length == 1) {
                    WorldConfigs.reload();
                    sender.sendMessage(ChatColor.GREEN + "Configurations have been reloaded");
                    return true;
                }
            }


            // Reached with no arguments, with an unknown subcommand, or with a known one given the
            // wrong argument count.
            sender.sendMessage(ChatColor.RED + "Incorrect command, available commands : ");
            sender.sendMessage(ChatColor.RED + "- sconfig reload");
            sender.sendMessage(ChatColor.RED + "- sconfig create <worldname>");

        }


        return false;
    }

}
