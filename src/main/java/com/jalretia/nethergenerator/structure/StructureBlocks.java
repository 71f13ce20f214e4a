/*
 * Holds the blocks of one 16x16 chunk slice of a structure template, with chunk-local x and z, and
 * tracks their x/z bounds as blocks are added. populate() turns each block into Bukkit BlockData
 * and writes it into a ChunkData at a base height. Along the way it substitutes some materials and
 * can leave a block out.
 */
package com.jalretia.nethergenerator.structure;

import com.jalretia.nethergenerator.util.ServerVersion;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;
import org.bukkit.generator.ChunkGenerator;

public class StructureBlocks {

    private ArrayList<com.jalretia.nethergenerator.schematic.StructureBlock> blocks;
    private int minX;
    private int minZ;
    private int maxX;
    private int maxZ;

    public StructureBlocks() {
        blocks = new ArrayList<>();
        // The start values are set so the first added block replaces both: chunk-local x and z are
        // 0..15, below 20 and above -1. With no blocks, min stays greater than max.
        minX = 20;
        minZ = 20;
        maxX = -1;
        maxZ = -1;
    }

    public void add(com.jalretia.nethergenerator.schematic.StructureBlock block) {
        blocks.add(block);
        if(block.getPosition().getX() > maxX) {
            maxX = block.getPosition().getX();
        }
        if(block.getPosition().getX() < minX) {
            minX = block.getPosition().getX();
        }
        if(block.getPosition().getZ() < minZ) {
            minZ = block.getPosition().getZ();
        }
        if(block.getPosition().getZ() > maxZ) {
            maxZ = block.getPosition().getZ();
        }
    }

    public void populate(ChunkGenerator.ChunkData chunk, int baseY) {
        for(com.jalretia.nethergenerator.schematic.StructureBlock sb : blocks) {
            int x = sb.getPosition().getX();
            int y = sb.getPosition().getY();
            int z = sb.getPosition().getZ();

            String data = sb.getData();
            BlockData bd;
            // The wall materials are built from the Material alone and the stored data string is
            // not used. Both cobblestone walls become plain COBBLESTONE_WALL with default state.
            if(sb.getMaterial().equalsIgnoreCase("COBBLESTONE_WALL") || sb.getMaterial().equalsIgnoreCase("MOSSY_COBBLESTONE_WALL")) {
                bd = Bukkit.createBlockData(Material.COBBLESTONE_WALL);
            } else if (sb.getMaterial().equalsIgnoreCase("GRANITE_WALL")) {
                bd = Bukkit.createBlockData(Material.GRANITE_WALL);
            } else if (sb.getMaterial().equalsIgnoreCase("chiseled_nether_bricks") && ServerVersion.getVersion() == ServerVersion.Version.v1_15) {
                bd = Bukkit.createBlockData(Material.NETHER_BRICKS);
            } else if (sb.getMaterial().equalsIgnoreCase("nether_brick_wall")) {
                bd = Bukkit.createBlockData(Material.NETHER_BRICK_WALL);
            } else if (sb.getMaterial().equalsIgnoreCase("red_nether_brick_wall")) {
                bd = Bukkit.createBlockData(Material.RED_NETHER_BRICK_WALL);
            } else {
                // All other blocks are parsed from the stored data string. This includes chiseled
                // nether bricks on other versions.
                bd = Bukkit.createBlockData(data);
            }

            // TNT is placed as air. Nether quartz ore is skipped entirely, so whatever the chunk
            // already holds at that spot remains.
            if(bd.getMaterial() == Material.TNT) {
                //replace TNT with air
                bd = Bukkit.createBlockData(Material.AIR);
            } else if(bd.getMaterial() == Material.NETHER_QUARTZ_ORE) {
               continue;
            }

            // When the ore-structure setting is off, the seven solid resource blocks become
            // coloured wool. Unlike the checks above, these material comparisons are
            // case-sensitive.
            if(!com.jalretia.nethergenerator.config.Settings.getInstance().isOreStructuresEnabled()) {
                //replace ore blocks with wool
                if(sb.getMaterial().equals("DIAMOND_BLOCK")) {
                    bd = Bukkit.createBlockData(Material.BLUE_WOOL);
                } else if(sb.getMaterial().equals("GOLD_BLOCK")) {
                    bd = Bukkit.createBlockData(Material.YELLOW_WOOL);
                } else if(sb.getMaterial().equals("EMERALD_BLOCK")) {
                    bd = Bukkit.createBlockData(Material.GREEN_WOOL);
                } else if(sb.getMaterial().equals("COAL_BLOCK")) {
                    bd = Bukkit.createBlockData(Material.BLACK_WOOL);
                } else if(sb.getMaterial().equals("IRON_BLOCK")) {
                    bd = Bukkit.createBlockData(Material.GRAY_WOOL);
                } else if(sb.getMaterial().equals("LAPIS_BLOCK")) {
                    bd = Bukkit.createBlockData(Material.LIGHT_BLUE_WOOL);
                } else if (sb.getMaterial().equals("REDSTONE_BLOCK")) {
                    bd = Bukkit.createBlockData(Material.RED_WOOL);
                }
            }

            // Only y is shifted by baseY. x and z must already be 0..15 chunk-local coordinates.
            chunk.setBlock(x, y + baseY, z, bd);
        }
    }

    public int getMinX() {
        return minX;
    }

    public int getMinZ() {
        return minZ;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxZ() {
        return maxZ;
    }

    public ArrayList<com.jalretia.nethergenerator.schematic.StructureBlock> getBlocks() {
        return blocks;
    }
}
