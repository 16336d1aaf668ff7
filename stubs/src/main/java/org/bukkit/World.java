package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Stand-in for a game world: the blocks that were set and the living entities, kept in memory.
 */
public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		Block block = blocks.get(key);
		if (block == null) {
			block = new Block(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	/**
	 * Makes an entity of the class that matches the type, at the location.
	 */
	public synchronized Entity spawnEntity(Location location, EntityType type) {
		Entity entity;
		try {
			entity = type.getEntityClass().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot spawn " + type, e);
		}
		entity.spawn(location, type);
		entities.add(entity);
		return entity;
	}

	public Entity spawnCreature(Location location, EntityType type) {
		return spawnEntity(location, type);
	}

	public synchronized List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public synchronized void removeEntity(Entity entity) {
		entities.remove(entity);
	}
}
