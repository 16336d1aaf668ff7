package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for a block of a world: its material and the state that goes with it (a Sign for a
 * sign, a plain BlockState otherwise).
 */
public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private BlockState state = new BlockState();

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		state = type == Material.SIGN ? new Sign() : new BlockState();
	}

	public BlockState getState() {
		return state;
	}

	@Override
	public String toString() {
		return type + " at " + x + " " + y + " " + z;
	}
}
