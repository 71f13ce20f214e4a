/*
 * Finishes fortress chunks after generation. In each fortress network cell it scans y from the
 * feature height up to 89. There it fills chests with fortress loot, turns wet sponge into blaze
 * spawners and re-places nether brick walls and fences. Loot settings come per world from the
 * constructor, and each chest draws from the context's Random.
 */
package com.jalretia.nethergenerator.populator;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.chunk.NetherFeatureTask;
import com.jalretia.nethergenerator.config.Settings;
import com.jalretia.nethergenerator.config.loot.LootItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;

public class DungeonPopulator extends BlockPopulator {

    private BiomeContext netherWorld;
    private int minLoot;
    private int maxLoot;
    private boolean shuffleSlots;

    public DungeonPopulator(BiomeContext netherWorld) {
        this.netherWorld = netherWorld;
        this.minLoot = Settings.getInstance().getFortressesMinChestItems(netherWorld.getWorld().getName());
        this.maxLoot = Settings.getInstance().getFortressesMaxChestItems(netherWorld.getWorld().getName());
        this.shuffleSlots = Settings.getInstance().isFortressesMessyFilling(netherWorld.getWorld().getName());
    }

    @Override
    public void populate(World world, Random random, Chunk chunk) {
        if(!netherWorld.isFortressesEnabled()) return;
        // Only network cells are scanned, the same cells that StructureChunkTask leaves to the
        // fortress.
        if(!netherWorld.getFortressNetwork().isNetworkCell(chunk.getX(), chunk.getZ())) return;

        for(int x = 0; x < 16; x++) {
            for(int z = 0; z < 16; z++) {

                // The range 50 to 89 starts at the height where NetherFeatureTask places pieces. A
                // block below it, or at 90 and above, is left as it is.
                for(int y = NetherFeatureTask.FEATURE_HEIGHT; y < 90; y++) {
                    int worldX = (chunk.getX() * 16) + x;
                    int worldZ = (chunk.getZ() * 16) + z;
                    Location loc = new Location(chunk.getWorld(), worldX, y, worldZ);

                    Material material = loc.getBlock().getType();
                    if(material == Material.CHEST) {
                        fillChest(loc);
                    }else if(material == Material.WET_SPONGE) {
                        placeSpawner(loc);
                    }else if(material == Material.NETHER_BRICK_WALL || material == Material.RED_NETHER_BRICK_WALL || material == Material.NETHER_BRICK_FENCE) {
                        // Clear and re-place the block so its connections are set again
                        loc.getBlock().setType(Material.AIR);
                        loc.getBlock().setType(material);
                    }
                }
            }
        }
    }

    /**
     * The type is set first so the fetched state is a CreatureSpawner for the cast. Its settings
     * only reach the world through state.update().
     */
    private void placeSpawner(Location loc) {
        loc.getBlock().setType(Material.SPAWNER);
        BlockState state = loc.getBlock().getState();
        CreatureSpawner spawner = (CreatureSpawner) state;
        spawner.setMaxNearbyEntities(5);
        spawner.setSpawnCount(3);
        spawner.setSpawnedType(EntityType.BLAZE);
        state.update();
    }

    /**
     * Loot comes from the shuffled configured list. Each item is added only on a passing chance
     * roll, until the target count is reached.
     */
    private void fillChest(Location loc) {
        if(!(loc.getBlock().getState() instanceof Chest)) return;
        Chest chest = (Chest) loc.getBlock().getState();

        List<LootItem> items = Settings.getInstance().getFortressesChestItems(netherWorld.getWorld().getName());
        Random random = netherWorld.getRandom();
        Collections.shuffle(items, random);

        // The target count lies within minLoot..maxLoot. For example, 1 and 4 give nextInt(4) + 1,
        // so 1 to 4. If maxLoot is below minLoot, nextInt throws.
        int chestItems = random.nextInt(maxLoot - minLoot + 1) + minLoot;
        int currItems = 0;

        List<Integer> slots = null;
        // With messy filling, each item gets a different random slot taken from a shuffled list of
        // all indices. Otherwise addItem fills the inventory in its usual order.
        if(shuffleSlots) {
            slots = new ArrayList<>();
            for(int i = 0; i < chest.getInventory().getSize(); i++) {
                slots.add(i);
            }
            Collections.shuffle(slots, random);
        }

        for(LootItem item : items) {
            // Failed chance rolls don't count toward the target, and the loop also ends when no
            // free slot remains.
            if(currItems >= chestItems || (shuffleSlots && slots.isEmpty())) break;
            if(item.rollChance()) {
                ItemStack itemStack = item.createStack();
                if(shuffleSlots) {
                    int slot = slots.get(0);
                    chest.getInventory().setItem(slot, itemStack);
                    slots.remove(0);
                }else {
                    chest.getInventory().addItem(itemStack);
                }
                currItems++;
            }
        }
    }

}
