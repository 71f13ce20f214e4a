/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    World getWorld();

    boolean teleport(Location location);
}
