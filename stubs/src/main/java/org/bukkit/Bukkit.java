/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit;

import java.util.List;

import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Bukkit throws when a server is already set, while this stub replaces it on every call.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static String getBukkitVersion() {
        return server.getBukkitVersion();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static ItemFactory getItemFactory() {
        return server.getItemFactory();
    }

    public static BlockData createBlockData(Material material) {
        return server.createBlockData(material);
    }

    public static BlockData createBlockData(String data) {
        return server.createBlockData(data);
    }
}
