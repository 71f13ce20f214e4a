/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit;

public interface WorldBorder {
    void setSize(double newSize);

    void setCenter(double x, double z);

    boolean isInside(Location location);
}
