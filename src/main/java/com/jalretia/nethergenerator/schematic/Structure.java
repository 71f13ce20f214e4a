/*
 * Holds a schematic's blocks around one center block and places them into a world, either directly
 * at a Location through build or into a chunk being generated through populate. setCenter must be
 * called before addBlock, because addBlock measures each block against the center. addBlock tracks
 * the X/Z extent of the layer one above the center and the overall lowest X and Z. Both placement
 * methods take each block's offset from the center and turn it by rota quarter turns. They rebuild
 * the block data with facings and fence sides turned to match, and they swap ore blocks for wool
 * when ore structures are disabled in Settings.
 */
package com.jalretia.nethergenerator.schematic;

import com.jalretia.nethergenerator.config.Settings;
import com.jalretia.nethergenerator.util.ServerVersion;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Bed;
import org.bukkit.block.data.type.Fence;
import org.bukkit.generator.ChunkGenerator;

public class Structure {
	/**
	 * Blocks in the order they were added, which is the order build and populate place them. The
	 * center is only in this list if it was added separately.
	 */
	protected ArrayList<StructureBlock> blocks;
	
	protected StructureBlock center;
	/**
	 * Absolute X and Z bounds of the blocks one layer above the center, starting at the center's
	 * own X and Z.
	 */
	private int layerMinX, layerMaxX;
	private int layerMinZ, layerMaxZ;

	/**
	 * Lowest absolute X and Z over the center and every added block.
	 */
	private int minX, minZ;

	public Structure() {
		blocks = new ArrayList<StructureBlock>();
	}

	/**
	 * With center (5, 10, 5), a block at (8, 11, 3) sits on layer Y 11, so layerMaxX becomes 8 and
	 * layerMinZ becomes 3. A block at (2, 12, 5) is off that layer and only lowers minX to 2.
	 */
	public void addBlock(StructureBlock block) {
		blocks.add(block);
		
		if(block.getPosition().getX() > layerMaxX
				&& block.getPosition().getY()-1 == center.getPosition().getY()) {
			layerMaxX = block.getPosition().getX();
		}
		if(block.getPosition().getX() < layerMinX
				&& block.getPosition().getY()-1 == center.getPosition().getY()) {
			layerMinX = block.getPosition().getX();
		}

		if(block.getPosition().getZ() > layerMaxZ
				&& block.getPosition().getY()-1 == center.getPosition().getY()) {
			layerMaxZ = block.getPosition().getZ();
		}
		if(block.getPosition().getZ() < layerMinZ
				&& block.getPosition().getY()-1 == center.getPosition().getY()) {
			layerMinZ = block.getPosition().getZ();
		}
		
		if(block.getPosition().getX() < minX)
			minX = block.getPosition().getX(); 
		if(block.getPosition().getZ() < minZ)
			minZ = block.getPosition().getZ(); 
	}

	public ArrayList<StructureBlock> getBlocks() {
		return blocks;
	}

	/**
	 * Resets all bounds to the center's coordinates, so calling this after blocks were added
	 * discards the bounds they set.
	 */
	public void setCenter(StructureBlock center) {
		this.center = center;
		
		layerMinX = center.getPosition().getX();
		layerMaxX = center.getPosition().getX();
		layerMinZ = center.getPosition().getZ();
		layerMaxZ = center.getPosition().getZ();
		
		this.minX = center.getPosition().getX(); 
		this.minZ = center.getPosition().getZ();
	}
	
	/**
	 * Places blocks directly in loc's world, with the center landing on loc's block. rota counts
	 * quarter turns and must be zero or more, since rotateFace counts it down to zero.
	 */
	public void build(Location loc, int rota) {
		
		int centerX = center.getPosition().getX();
		int centerY = center.getPosition().getY();
		int centerZ = center.getPosition().getZ();
		
		for(StructureBlock block : this.blocks) {
			
			int posx = block.getPosition().getX();
			int posy = block.getPosition().getY();
			int posz = block.getPosition().getZ();
			
			int x = posx - centerX;
			int y = posy - centerY;
			int z = posz - centerZ;
			
			// Rotate the offset around the center by rota quarter turns
			double angle = rota * (Math.PI / 2);
			
			// Rounding removes floating-point noise from cos and sin. With rota 1, cos is about 0
			// and sin is 1, so bX = z and bZ = -x, and an offset of (2, 0, 1) lands at (1, 0, -2).
			// rota 2 negates both, and rota 3 gives bX = -z and bZ = x.
			int bX = (int) Math.round(x * Math.cos(angle) + z * Math.sin(angle));
			int bY = y;
			int bZ = (int) Math.round(z * Math.cos(angle) - x * Math.sin(angle));
			
			Location blockLoc = new Location(loc.getWorld(), loc.getBlockX() + bX, loc.getBlockY() + bY, loc.getBlockZ() + bZ);

			BlockData data = null;
			
			// These two walls are created from the bare material in its default state, so any
			// stored data string for them is not used.
			if(block.getMaterial().equalsIgnoreCase("COBBLESTONE_WALL"))
				data = Bukkit.createBlockData(Material.COBBLESTONE_WALL);			
			else if (block.getMaterial().equalsIgnoreCase("GRANITE_WALL"))				
				data = Bukkit.createBlockData(Material.GRANITE_WALL);
			else
				data = Bukkit.createBlockData(block.getData());
	           
	        if(data instanceof Directional) {
	        	Directional directional = (Directional) data;
	        	
	        	// One step per quarter turn, matching the position turn above, where a south (+Z)
	        	// offset turns to east (+X).
	        	for(int i = 0; i < rota; i++) rotateFacing(directional); 
	        	
	        	data = directional;
	        }
	        if(data instanceof Fence) {
	        	Fence fence = (Fence) data;
	        	
	        	ArrayList<BlockFace> faces = new ArrayList<BlockFace>();
	        	for(BlockFace face : fence.getFaces()) {
	        		BlockFace newFace = rotateFace(face, rota);	 
	        		
	        		if(newFace == null) continue;
	        		
	        		faces.add(newFace);
	        	}
	        	
	        	// All four sides are cleared before the turned ones are set; otherwise sides from
	        	// the unturned state would stay connected.
	        	fence.setFace(BlockFace.NORTH, false);
	        	fence.setFace(BlockFace.SOUTH, false);
	        	fence.setFace(BlockFace.EAST, false);
	        	fence.setFace(BlockFace.WEST, false);
	        	
	        	for(BlockFace face : faces)
	        		fence.setFace(face, true);
	        	
	        	data = fence;
	        }
	        
	        // Matched case-sensitively against the schematic's material name. This runs after
	        // rotation, so the wool replaces whatever data was built.
	        if(!Settings.getInstance().isOreStructuresEnabled()) {
	        	if(block.getMaterial().equals("DIAMOND_BLOCK")) {			    	
			    	data = Bukkit.createBlockData(Material.BLUE_WOOL);
			    } else if(block.getMaterial().equals("GOLD_BLOCK")) {
			    	data = Bukkit.createBlockData(Material.YELLOW_WOOL);
			    } else if(block.getMaterial().equals("EMERALD_BLOCK")) {
			    	data = Bukkit.createBlockData(Material.GREEN_WOOL);
			    } else if(block.getMaterial().equals("COAL_BLOCK")) {
			    	data = Bukkit.createBlockData(Material.BLACK_WOOL);
			    } else if(block.getMaterial().equals("IRON_BLOCK")) {
			    	data = Bukkit.createBlockData(Material.GRAY_WOOL);
			    } else if(block.getMaterial().equals("LAPIS_BLOCK")) {
			    	data = Bukkit.createBlockData(Material.LIGHT_BLUE_WOOL);
			    } else if(block.getMaterial().equals("REDSTONE_BLOCK")) {
			    	data = Bukkit.createBlockData(Material.RED_WOOL);
			    }
	        }
	        
	        // Passing false skips physics, so neighbouring blocks are not updated as each one is
	        // placed.
	        blockLoc.getBlock().setBlockData(data, false);
		}
	}	
	/**
	 * Turns a horizontal facing one step: SOUTH to EAST to NORTH to WEST to SOUTH. UP, DOWN and
	 * other facings stay as they are.
	 */
	private void rotateFacing(Directional dir) {
		if(dir.getFacing() == BlockFace.SOUTH)
			dir.setFacing(BlockFace.EAST);
		else if(dir.getFacing() == BlockFace.NORTH)
			dir.setFacing(BlockFace.WEST);
		else if(dir.getFacing() == BlockFace.EAST)
			dir.setFacing(BlockFace.NORTH);
		else if(dir.getFacing() == BlockFace.WEST)
			dir.setFacing(BlockFace.SOUTH);
	}
	/**
	 * Applies the same step rota times by recursion. With rota above zero, any non-horizontal face
	 * gives null, which callers drop. rota must not be negative, since the count only stops at
	 * zero.
	 */
	private BlockFace rotateFace(BlockFace face, int rota) {
		if(rota == 0) return face;
		
		if(face == BlockFace.SOUTH)
			return rotateFace(BlockFace.EAST, rota - 1);
		else if(face == BlockFace.NORTH)
			return rotateFace(BlockFace.WEST, rota - 1);
		else if(face == BlockFace.EAST)
			return rotateFace(BlockFace.NORTH, rota - 1);
		else if(face == BlockFace.WEST)
			return rotateFace(BlockFace.SOUTH, rota - 1);
		return null;
	}
	
	/**
	 * Writes the structure into chunk data being generated. The center lands at (freex, y, freez)
	 * and each block at that point plus its turned offset, in ChunkData's coordinates. Unlike
	 * build, it rewrites more materials, leaves quartz-ore cells untouched and extends the bottom
	 * layer down toward the ground.
	 */
	public void populate(ChunkGenerator.ChunkData data, int rota, int freex, int y, int freez) {
		
		int centerX = center.getPosition().getX();
		int centerY = center.getPosition().getY();
		int centerZ = center.getPosition().getZ();
		
		// botY is the lowest Y offset from the center over all blocks. With no blocks it stays
		// Integer.MAX_VALUE and nothing is placed.
		int botY = Integer.MAX_VALUE;
		for(StructureBlock block : this.blocks) {
			if(block.getPosition().getY() - centerY < botY)
				botY = block.getPosition().getY() - centerY;
		}
		
		blocksloop:
		for(StructureBlock block : this.blocks) {
			
			int posx = block.getPosition().getX();
			int posy = block.getPosition().getY();
			int posz = block.getPosition().getZ();
			
			int x = posx - centerX;
			int yy = posy - centerY;
			int z = posz - centerZ;
			
			// Rotate the offset around the center by rota quarter turns
			double angle = rota * (Math.PI / 2);
			
			int bX = (int) Math.round(x * Math.cos(angle) + z * Math.sin(angle));
			int bY = yy;
			int bZ = (int) Math.round(z * Math.cos(angle) - x * Math.sin(angle));
			
			BlockData blockData = null;
						
			// Mossy cobblestone walls become plain cobblestone walls. Chiseled nether bricks
			// become plain nether bricks only when ServerVersion reports v1_15.
			if(block.getMaterial().equalsIgnoreCase("COBBLESTONE_WALL")
					|| block.getMaterial().equalsIgnoreCase("MOSSY_COBBLESTONE_WALL"))
				blockData = Bukkit.createBlockData(Material.COBBLESTONE_WALL);		
			else if (block.getMaterial().equalsIgnoreCase("GRANITE_WALL"))				
				blockData = Bukkit.createBlockData(Material.GRANITE_WALL);
			else if (block.getMaterial().equalsIgnoreCase("chiseled_nether_bricks")
					&& ServerVersion.getVersion() == ServerVersion.Version.v1_15)
				blockData = Bukkit.createBlockData(Material.NETHER_BRICKS);
			else if (block.getMaterial().equalsIgnoreCase("nether_brick_wall"))				
				blockData = Bukkit.createBlockData(Material.NETHER_BRICK_WALL);
			else if (block.getMaterial().equalsIgnoreCase("red_nether_brick_wall"))				
				blockData = Bukkit.createBlockData(Material.RED_NETHER_BRICK_WALL);
			else {
				blockData = Bukkit.createBlockData(block.getData());
				
				// Beds are swapped for solid blocks: the foot half becomes an emerald block and
				// the head half a diamond block.
				if(blockData instanceof Bed) {
					if(((Bed) blockData).getPart() == Bed.Part.FOOT) blockData = Bukkit.createBlockData(Material.EMERALD_BLOCK);
					else blockData = Bukkit.createBlockData(Material.DIAMOND_BLOCK);
				}
				// TNT is placed as air. A quartz-ore block is not written at all, so that cell
				// keeps whatever the chunk already holds.
				if(blockData.getMaterial() == Material.TNT)
					blockData = Bukkit.createBlockData(Material.AIR);
				else if(blockData.getMaterial() == Material.NETHER_QUARTZ_ORE)
					continue blocksloop;
			}
	           
	        if(blockData instanceof Directional) {
	        	Directional directional = (Directional) blockData;
	        	
	        	for(int i = 0; i < rota; i++) rotateFacing(directional);
	        	
	        	blockData = directional;
	        }
	        if(blockData instanceof Fence) {
	        	Fence fence = (Fence) blockData;
	        	
	        	ArrayList<BlockFace> faces = new ArrayList<BlockFace>();
	        	for(BlockFace face : fence.getFaces()) {
	        		BlockFace newFace = rotateFace(face, rota);	 
	        		
	        		if(newFace == null) continue;
	        		
	        		faces.add(newFace);
	        	}
	        	
	        	fence.setFace(BlockFace.NORTH, false);
	        	fence.setFace(BlockFace.SOUTH, false);
	        	fence.setFace(BlockFace.EAST, false);
	        	fence.setFace(BlockFace.WEST, false);
	        	
	        	for(BlockFace face : faces)
	        		fence.setFace(face, true);
	        	
	        	blockData = fence;
	        }
	        
	        // This is the same case-sensitive name check as in build. It reads the stored material
	        // name, so beds swapped for diamond or emerald blocks above are not turned into wool.
	        if(!Settings.getInstance().isOreStructuresEnabled()) {
	        	if(block.getMaterial().equals("DIAMOND_BLOCK")) {			    	
	        		blockData = Bukkit.createBlockData(Material.BLUE_WOOL);
			    } else if(block.getMaterial().equals("GOLD_BLOCK")) {
			    	blockData = Bukkit.createBlockData(Material.YELLOW_WOOL);
			    } else if(block.getMaterial().equals("EMERALD_BLOCK")) {
			    	blockData = Bukkit.createBlockData(Material.GREEN_WOOL);
			    } else if(block.getMaterial().equals("COAL_BLOCK")) {
			    	blockData = Bukkit.createBlockData(Material.BLACK_WOOL);
			    } else if(block.getMaterial().equals("IRON_BLOCK")) {
			    	blockData = Bukkit.createBlockData(Material.GRAY_WOOL);
			    } else if(block.getMaterial().equals("LAPIS_BLOCK")) {
			    	blockData = Bukkit.createBlockData(Material.LIGHT_BLUE_WOOL);
			    } else if(block.getMaterial().equals("REDSTONE_BLOCK")) {
			    	blockData = Bukkit.createBlockData(Material.RED_WOOL);
			    }
	        }
			
			// This is set before the fill below, which copies this same block data downward.
			data.setBlock(freex + bX, y  + bY, freez + bZ, blockData);
			
			// Extend the lowest layer down through air and lava, ending in bedrock at the bottom
			if(y + bY == y + botY
					&& blockData.getMaterial() != Material.AIR) {
				// Only non-air blocks whose offset equals botY are extended. With y 40 and botY
				// -3, the bottom block is set at 37 and copied into 36, 35 and so on while the
				// cell below is air or lava. Once copying reaches height 1, fillY drops to 0,
				// bedrock is set there and the loop stops.
				int fillY = y + bY - 1;
				
				while(data.getBlockData(freex + bX, fillY, freez + bZ).getMaterial() == Material.AIR 
						|| data.getBlockData(freex + bX, fillY, freez + bZ).getMaterial() == Material.LAVA) {
					data.setBlock(freex + bX, fillY, freez + bZ, blockData);
					
					fillY--;
					
					if(fillY <= 0) {
						data.setBlock(freex + bX, fillY, freez + bZ, Material.BEDROCK);
						break;
					}
				}
			}			
		}
	}

	/**
	 * Offsets are relative to the center, so a layer reaching from X 3 to 8 around center X 5
	 * gives -2 and 3. Each of these getters throws with a message when no center has been set.
	 */
	public int getLayerMinXOffset() {
		if(center == null)
			throw new NullPointerException("Package Serializer center block is null");
		
		return layerMinX - center.getPosition().getX();
	}
	public int getLayerMaxXOffset() {
		if(center == null)
			throw new NullPointerException("Package Serializer center block is null");
		
		return layerMaxX - center.getPosition().getX();
	}
	public int getLayerMinZOffset() {
		if(center == null)
			throw new NullPointerException("Package Serializer center block is null");
		
		return layerMinZ - center.getPosition().getZ();
	}
	public int getLayerMaxZOffset() {
		if(center == null)
			throw new NullPointerException("Package Serializer center block is null");
		
		return layerMaxZ - center.getPosition().getZ();
	}

	/**
	 * Unlike the layer getters, these return absolute schematic coordinates, not offsets from the
	 * center.
	 */
	public int getMinX() {
		return minX;
	}
	public int getMinZ() {
		return minZ;
	}

	public StructureBlock getCenter() {
		return center;
	}
}
