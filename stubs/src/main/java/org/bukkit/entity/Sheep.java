package org.bukkit.entity;

import org.bukkit.DyeColor;

/**
 * Stand-in for the game's sheep and its wool colour.
 */
public class Sheep extends Animals {

	private DyeColor color = DyeColor.WHITE;

	public DyeColor getColor() {
		return color;
	}

	public void setColor(DyeColor color) {
		this.color = color;
	}
}
