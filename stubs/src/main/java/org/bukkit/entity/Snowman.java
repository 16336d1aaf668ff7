package org.bukkit.entity;

/**
 * Stand-in for the game's Snowman, which is no animal.
 */
public class Snowman extends Entity {
}
