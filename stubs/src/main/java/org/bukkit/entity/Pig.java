package org.bukkit.entity;

/**
 * Stand-in for the game's Pig.
 */
public class Pig extends Animals {
}
