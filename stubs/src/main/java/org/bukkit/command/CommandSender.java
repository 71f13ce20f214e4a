/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
