package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;

import org.bukkit.Location;

/**
 * Stand-in for WorldGuard's regions of a world: one setting for the whole world, mob spawning
 * allowed unless denied.
 */
public class RegionManager {

	private volatile boolean mobSpawning = true;

	public void setFlag(DefaultFlag flag, boolean allowed) {
		mobSpawning = allowed;
	}

	public ApplicableRegionSet getApplicableRegions(Location location) {
		return new ApplicableRegionSet(mobSpawning);
	}
}
