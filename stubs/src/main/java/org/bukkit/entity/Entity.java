package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Stand-in for an entity living in a world; World.spawnEntity places it.
 */
public class Entity {

	private Location location;
	private EntityType type;

	public void spawn(Location location, EntityType type) {
		this.location = location;
		this.type = type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public EntityType getType() {
		return type;
	}

	public void remove() {
		getWorld().removeEntity(this);
	}
}
