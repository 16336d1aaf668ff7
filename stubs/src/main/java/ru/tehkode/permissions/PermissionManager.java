package ru.tehkode.permissions;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for PermissionsEx's permission manager: the permissions granted to each player, kept
 * in memory.
 */
public class PermissionManager {

	private final Set<String> granted = new HashSet<String>();

	public synchronized boolean has(Player player, String permission) {
		return granted.contains(player.getName().toLowerCase() + " " + permission);
	}

	public synchronized void addPermission(Player player, String permission) {
		granted.add(player.getName().toLowerCase() + " " + permission);
	}
}
