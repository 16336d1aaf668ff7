package net.milkbowl.vault.permission;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's permissions: the permissions granted to each player, kept in memory.
 */
public class Permission {

	private final Set<String> granted = new HashSet<String>();

	public synchronized boolean has(Player player, String permission) {
		return granted.contains(player.getName().toLowerCase() + " " + permission);
	}

	public synchronized boolean playerAdd(Player player, String permission) {
		return granted.add(player.getName().toLowerCase() + " " + permission);
	}
}
