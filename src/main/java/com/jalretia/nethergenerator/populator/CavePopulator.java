/*
 * Post-processes chunks that hold a structure. It scans a range of layers around the blended
 * ceiling height, fills each chest with configured loot and re-applies the block data of light
 * blocks. Loot counts and random-slot filling are read per world in the constructor. Each chest
 * draws from the context's Random.
 */
package com.jalretia.nethergenerator.populator;

import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.config.Settings;
import com.jalretia.nethergenerator.config.loot.LootItem;
import com.jalretia.nethergenerator.util.BiomeBlender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.data.BlockData;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;

public class CavePopulator extends BlockPopulator {

    public CavePopulator(BiomeContext netherWorld) {
        this.netherWorld = netherWorld;

        minLoot = Settings.getInstance().getStructureMinChestItems(netherWorld.getWorld().getName());
        maxLoot = Settings.getInstance().getStructureMaxChestItems(netherWorld.getWorld().getName());
        shuffleSlots = Settings.getInstance().isStructureMessyFilling(netherWorld.getWorld().getName());
    }

    private BiomeContext netherWorld;
    private int minLoot;
    private int maxLoot;
    private boolean shuffleSlots;

    @Override
    public void populate(World world, Random random, Chunk chunk) {
        if(!netherWorld.getStructures().hasStructureAt(chunk.getX(), chunk.getZ())) return;
        // Height is sampled at the chunk's origin corner. The scan starts 20 below it and covers
        // 150 layers, so a height of 100 scans y 80 to 229.
        int baseY = BiomeBlender.blendCeilingHeight(chunk.getX() * 16, chunk.getZ() * 16, netherWorld);
        baseY = baseY - 20;

        for(int x = 0; x < 16; x++) {
            for(int z = 0; z < 16; z++) {

                for(int y = 0; y < 150; y++) {
                    int worldX = (chunk.getX() * 16) + x;
                    int worldZ = (chunk.getZ() * 16) + z;
                    Location loc = new Location(chunk.getWorld(), worldX, baseY + y, worldZ);

                    Material type = loc.getBlock().getType();
                    if(type == Material.CHEST) {
                        fillChest(loc);
                    }else if(type == Material.GLOWSTONE || type == Material.TORCH || type == Material.SEA_LANTERN || type == Material.REDSTONE_LAMP || type == Material.WALL_TORCH || type == Material.END_ROD) {
                        // Swap the block out and back in with its original data
                        BlockData data = loc.getBlock().getBlockData().clone();
                        loc.getBlock().setType(Material.DIRT);
                        loc.getBlock().setBlockData(data);
                    }
                }
            }
        }
    }

    /**
     * Only a block whose state is a Chest is filled. The loot list is shuffled, then items are
     * taken in that order, and each is added only if its chance roll succeeds.
     */
    private void fillChest(Location loc) {
        if(!(loc.getBlock().getState() instanceof Chest)) return;
        Chest chest = (Chest) loc.getBlock().getState();

        List<LootItem> items = Settings.getInstance().getStructureChestItems(netherWorld.getWorld().getName());
        Random random = netherWorld.getRandom();
        Collections.shuffle(items, random);

        // The target count lies in minLoot..maxLoot inclusive. For example, 2 and 5 give
        // nextInt(4) + 2, so 2 to 5. If maxLoot is below minLoot, the bound is zero or negative
        // and nextInt throws.
        int chestItems = random.nextInt(maxLoot - minLoot + 1) + minLoot;
        int currItems = 0;

        List<Integer> slots = null;
        // With shuffled slots, each placed item takes a distinct random slot, which is then
        // removed from the list so no slot is written twice. Without shuffling, addItem places
        // items in the inventory's usual order.
        if(shuffleSlots) {
            slots = new ArrayList<>();
            for(int i = 0; i < chest.getInventory().getSize(); i++) {
                slots.add(i);
            }
            Collections.shuffle(slots, random);
        }

        for(LootItem item : items) {
            // Stops at the target count or once every slot is used. Failed rolls don't count, so a
            // chest can get fewer items than the target.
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
