/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public interface CreatureSpawner extends BlockState {
    void setSpawnedType(EntityType creatureType);

    void setSpawnCount(int spawnCount);

    void setMaxNearbyEntities(int maxNearbyEntities);
}
