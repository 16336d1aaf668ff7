package org.bukkit.entity;

/**
 * Stand-in for the game's IronGolem, which is no animal.
 */
public class IronGolem extends Entity {
}
