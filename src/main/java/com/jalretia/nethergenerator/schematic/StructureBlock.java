/*
 * Holds one schematic block: its position, a material name that Structure compares, and a data
 * string passed to Bukkit.createBlockData.
 */
package com.jalretia.nethergenerator.schematic;

public class StructureBlock {

	private BlockPosition pos;
	private String material, data;
	
	public StructureBlock(BlockPosition pos, String material, String data) {
		this.pos = pos;
		this.material = material;
		this.data = data;
	}
	
	public BlockPosition getPosition() {
		return pos;
	}
	public String getMaterial() {
		return material;
	}
	public String getData() {
		return data;
	}
	
}
