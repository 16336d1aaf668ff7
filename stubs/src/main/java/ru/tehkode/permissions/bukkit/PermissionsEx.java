package ru.tehkode.permissions.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;

/**
 * Stand-in for the PermissionsEx plug-in: hands out the PermissionManager it makes when enabled,
 * and none while it is not.
 */
public class PermissionsEx extends JavaPlugin {

	private static PermissionManager manager;

	@Override
	public void onEnable() {
		manager = new PermissionManager();
	}

	@Override
	public void onDisable() {
		manager = null;
	}

	public static PermissionManager getPermissionManager() {
		return manager;
	}
}
