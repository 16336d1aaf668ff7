package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.DefaultFlag;

/**
 * Stand-in for the regions at a location: whether they allow mob spawning.
 */
public class ApplicableRegionSet {

	private final boolean mobSpawning;

	public ApplicableRegionSet(boolean mobSpawning) {
		this.mobSpawning = mobSpawning;
	}

	public boolean allows(DefaultFlag flag, LocalPlayer player) {
		return mobSpawning;
	}
}
