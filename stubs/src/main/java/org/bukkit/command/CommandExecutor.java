/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
