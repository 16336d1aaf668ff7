package org.bukkit;

/**
 * Stand-in for the game's materials: only those a hand or a block holds here.
 */
public enum Material {
	AIR, SIGN, STRING;
}
