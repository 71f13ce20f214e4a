/* Stand-in server (the host's part only): not the real server. */
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

/**
 * A position in a world; every call reads or writes the world's current block there.
 */
public class StandInBlock implements Block {
    private final StandInWorld world;
    final int x;
    final int y;
    final int z;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setBlockData(x, y, z, StandInBlockData.of(type));
    }

    @Override
    public BlockData getBlockData() {
        return world.getBlockData(x, y, z);
    }

    @Override
    public void setBlockData(BlockData data) {
        world.setBlockData(x, y, z, data.clone());
    }

    @Override
    public void setBlockData(BlockData data, boolean applyPhysics) {
        setBlockData(data);
    }

    @Override
    public BlockState getState() {
        return world.getState(this);
    }
}
