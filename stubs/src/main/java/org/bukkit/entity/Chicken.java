package org.bukkit.entity;

/**
 * Stand-in for the game's Chicken.
 */
public class Chicken extends Animals {
}
