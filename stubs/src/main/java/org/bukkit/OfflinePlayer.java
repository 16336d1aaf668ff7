package org.bukkit;

import org.bukkit.entity.Player;

/**
 * Stand-in for a player known by name, online or not.
 */
public class OfflinePlayer {

	private final Server server;
	private final String name;

	public OfflinePlayer(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The online player of this name, or null.
	 */
	public Player getPlayer() {
		return server.getPlayerExact(name);
	}

	protected Server getServer() {
		return server;
	}
}
