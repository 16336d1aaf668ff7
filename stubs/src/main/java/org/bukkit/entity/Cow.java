package org.bukkit.entity;

/**
 * Stand-in for the game's Cow.
 */
public class Cow extends Animals {
}
