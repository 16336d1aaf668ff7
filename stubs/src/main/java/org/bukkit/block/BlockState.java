package org.bukkit.block;

/**
 * Stand-in for the state of a block that holds nothing more than its material.
 */
public class BlockState {
}
