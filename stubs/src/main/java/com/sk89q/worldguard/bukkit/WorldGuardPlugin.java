package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the WorldGuard plug-in: one region manager a world, whose settings hold for the
 * whole world.
 */
public class WorldGuardPlugin extends JavaPlugin {

	private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer();
	}

	public synchronized RegionManager getRegionManager(World world) {
		if (!managers.containsKey(world)) {
			managers.put(world, new RegionManager());
		}
		return managers.get(world);
	}
}
