package org.bukkit.entity;

/**
 * Stand-in for the game's mooshroom, a kind of cow.
 */
public class MushroomCow extends Cow {
}
