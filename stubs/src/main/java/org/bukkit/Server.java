/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit;

import java.util.List;

import org.bukkit.block.data.BlockData;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getBukkitVersion();

    World getWorld(String name);

    List<World> getWorlds();

    BukkitScheduler getScheduler();

    ItemFactory getItemFactory();

    BlockData createBlockData(Material material);

    BlockData createBlockData(String data);

    ChunkGenerator.ChunkData createChunkData(World world);
}
