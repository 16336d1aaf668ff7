package org.bukkit.entity;

/**
 * Stand-in for the game's Squid, which is no animal.
 */
public class Squid extends Entity {
}
