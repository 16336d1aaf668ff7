package com.sk89q.worldguard.protection.flags;

/**
 * Stand-in for WorldGuard's flags: the one that allows or denies mob spawning.
 */
public enum DefaultFlag {
	MOB_SPAWNING;
}
