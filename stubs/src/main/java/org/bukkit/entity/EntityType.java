package org.bukkit.entity;

/**
 * Stand-in for the game's entity types: the pets, each with the class an entity of it has.
 */
public enum EntityType {
	COW(Cow.class), MUSHROOM_COW(MushroomCow.class), CHICKEN(Chicken.class), SHEEP(Sheep.class), WOLF(Wolf.class), PIG(Pig.class), VILLAGER(Villager.class), SQUID(Squid.class), SNOWMAN(Snowman.class), OCELOT(Ocelot.class), IRON_GOLEM(IronGolem.class);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return entityClass;
	}

	/**
	 * The type whose name matches, ignoring case, or null.
	 */
	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
