package org.bukkit;

/**
 * Stand-in for the game's dye colours: the 16 wool colours.
 */
public enum DyeColor {
	WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;
}
