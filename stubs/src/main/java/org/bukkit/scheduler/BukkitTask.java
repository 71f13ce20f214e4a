/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.scheduler;

public interface BukkitTask {
}
