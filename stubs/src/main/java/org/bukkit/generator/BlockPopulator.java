/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;

public abstract class BlockPopulator {
    public abstract void populate(World world, Random random, Chunk source);
}
