package de.tordebex.petshop;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Message methods like success, error and logging messages
 */
public class Message {
	/**
	 * The debug flag is copied at construction, so later changes in Petshop do not reach this
	 * instance.
	 */
	private Server server;	
	private boolean debug;
	
	public Message(Server server, boolean debug) {
		this.server = server;
		this.debug = debug;
	}
	
    /**
     * prints a success message to a specific player
     * @param p Player to get the massage
     * @param message massage. will be colored automatically
     */
	public void success(Player p, String message) {
		p.sendMessage(ChatColor.AQUA + "[PetShop] " + ChatColor.GOLD + message);
	}
	
    /**
     * prints an error message to a specific player
     * @param p Player to get the massage
     * @param message Message. will be colored automatically
     */
	public void error(Player p, String message) {
		p.sendMessage(ChatColor.AQUA + "[PetShop] " + ChatColor.RED + message);
	}
	
    /**
     * prints a success message to every player of the server
     * @param message massage. will be colored automatically
     */
	public void broadcastsuccess(String message) {
		server.broadcastMessage( ChatColor.AQUA + "[PetShop] " + ChatColor.GOLD + message);
	}
	
	  /**
     * prints a info to console, only in debug mode
     * @param message Message
     */
    public void logInfo(String message) {
    	 // Silent unless debug is on, which also hides PetShop's enable and disable notices.
    	 if(debug)server.getLogger().info("[PetShop] " + message);
    }
   
   /**
    * prints a error to console, only in debug mode
    * @param message Message
    */
    public void logError(String message) { 
    	// Warnings are dropped too without debug, so the startup failure message never shows by
    	// default.
    	if(debug)server.getLogger().warning("[PetShop] " + message);
    }
}
