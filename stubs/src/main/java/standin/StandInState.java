/* Stand-in server (the host's part only): not the real server. */
package standin;

import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;

/**
 * A snapshot of a block; a chest's inventory is the live one kept by the world, a spawner's
 * settings reach the world on update.
 */
public class StandInState implements BlockState {
    protected final StandInWorld world;
    protected final StandInBlock block;

    StandInState(StandInWorld world, StandInBlock block) {
        this.world = world;
        this.block = block;
    }

    @Override
    public boolean update() {
        // Always true and writes nothing, whereas Bukkit returns false when the block's type has
        // changed since the snapshot was taken.
        return true;
    }

    public static class ChestState extends StandInState implements Chest {
        private final Inventory inventory;

        ChestState(StandInWorld world, StandInBlock block, Inventory inventory) {
            super(world, block);
            this.inventory = inventory;
        }

        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }

    public static class SpawnerState extends StandInState implements CreatureSpawner {
        /**
         * Fixed starting values, not the world's stored settings, unlike a Bukkit snapshot, which
         * reads the spawner's current ones.
         */
        private EntityType spawnedType = EntityType.ZOMBIFIED_PIGLIN;
        private int spawnCount = 4;
        private int maxNearbyEntities = 6;

        SpawnerState(StandInWorld world, StandInBlock block) {
            super(world, block);
        }

        @Override
        public void setSpawnedType(EntityType creatureType) {
            this.spawnedType = creatureType;
        }

        @Override
        public void setSpawnCount(int spawnCount) {
            this.spawnCount = spawnCount;
        }

        @Override
        public void setMaxNearbyEntities(int maxNearbyEntities) {
            this.maxNearbyEntities = maxNearbyEntities;
        }

        @Override
        public boolean update() {
            world.setTile(block.x, block.y, block.z, this);
            return true;
        }

        @Override
        public String toString() {
            return "spawner{" + spawnedType + ", count=" + spawnCount + ", maxNearby=" + maxNearbyEntities + "}";
        }
    }
}
