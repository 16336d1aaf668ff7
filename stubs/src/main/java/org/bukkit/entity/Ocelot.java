package org.bukkit.entity;

/**
 * Stand-in for the game's ocelot and its cat type; a player can tame it.
 */
public class Ocelot extends Animals implements Tameable {

	public enum Type {
		WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT;
	}

	private Type catType = Type.WILD_OCELOT;

	public Type getCatType() {
		return catType;
	}

	public void setCatType(Type catType) {
		this.catType = catType;
	}
}
