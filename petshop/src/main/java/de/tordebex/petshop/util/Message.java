package de.tordebex.petshop.util;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Formats plugin output with a "[PetShop]" prefix: chat goes to players or everyone, log lines to
 * the server logger.
 */
public class Message {

	private Server server;
	private boolean debug;

	public Message(Server server, boolean debug) {
		this.server = server;
		this.debug = debug;
	}

	/**
	 * prints (non permant)Success Message
	 * 
	 * @param message
	 */
	public void success(Player p, String message) {
		// The prefix is aqua; success text is gold and error text red.
		p.sendMessage(ChatColor.AQUA + "[PetShop] " + ChatColor.GOLD + message);
	}

	/**
	 * prints (non permant)Error Message
	 * 
	 * @param message
	 */
	public void error(Player p, String message) {
		p.sendMessage(ChatColor.AQUA + "[PetShop] " + ChatColor.RED + message);
	}

	/**
	 * prints (non permant) Message for all Players
	 * 
	 * @param message
	 */
	public void broadcastsuccess(String message) {
		server.broadcastMessage(ChatColor.AQUA + "[PetShop] " + ChatColor.GOLD + message);
	}

	/**
	 * prints (permant)Information to Bukkit Console if debug is enabled
	 * 
	 * @param message
	 */
	public void logInfo(String message) {
		// Both info and warning log lines are dropped entirely unless debug was set at
		// construction.
		if (this.debug)
			server.getLogger().info("[PetShop] " + message);
	}

	/**
	 * prints (permant)Warning Message to Bukkit Console if debug is enabled
	 * 
	 * @param message
	 */
	public void logError(String message) {
		if (this.debug)
			server.getLogger().warning("[PetShop] " + message);
	}
}
