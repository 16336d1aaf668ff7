package org.bukkit.entity;

/**
 * Stand-in for the game's wolf, which a player can tame.
 */
public class Wolf extends Animals implements Tameable {
}
