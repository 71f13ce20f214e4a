/*
 * Handles /scustomn. With two arguments, a feature type and a name, it requires the
 * stratosng.custom permission and asks CustomizationFiles to copy a default config for that name.
 * With the single argument "reload" it reloads FeatureConfigs. Any other form only sends an error
 * message.
 */
package com.jalretia.nethergenerator.custom.command;

import com.jalretia.nethergenerator.custom.files.CustomizationFiles;
import com.jalretia.nethergenerator.custom.files.FeatureConfigs;
import com.jalretia.nethergenerator.custom.files.FeatureType;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CustomCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The executor acts only when the command's name is scustomn.
        if (command.getName().equalsIgnoreCase("scustomn")) {
            if(args.length == 2){
                if (!sender.hasPermission("stratosng.custom")) {
                    sender.sendMessage(ChatColor.RED + "You don't have the permission to do that");
                    return false;
                }

                FeatureType type;

                try{
                    // Uppercasing makes the match case-insensitive, so "biome" becomes BIOME; an
                    // unknown type makes valueOf throw and is reported.
                    type = FeatureType.valueOf(args[0].toUpperCase());
                }catch(Exception e){
                    sender.sendMessage(ChatColor.RED + "Type is incorrect, correct types are : biome");
                    return false;
                }

                CustomizationFiles files = CustomizationFiles.getInstance();
                // The second argument is used as the name of the config to create.
                files.copyDefaultConfig(args[1], type);

                sender.sendMessage(ChatColor.GREEN + "Config has been created");
                return true;
            }else if(args.length == 1){
                if(args[0].equalsIgnoreCase("reload")){
                    FeatureConfigs.reload();
                    sender.sendMessage(ChatColor.GREEN + "Custom configs have been reloaded");
                    return true;
                }else{
                    sender.sendMessage(ChatColor.RED + "Wrong argument");
                }
            }else{
                sender.sendMessage(ChatColor.RED + "Wrong amount of arguments");
            }


        }
        // Returning false makes Bukkit print the command's usage text. This is reached after
        // argument errors.
        return false;
    }
}
