package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;

/**
 * Stand-in for a player who is online: where they stand, what they hold, and the messages they
 * were sent, which are printed as "[Name] text" without colour codes.
 */
public class Player extends OfflinePlayer implements CommandSender {

	private final Location location;
	private final List<String> messages = new ArrayList<String>();
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private boolean op = false;

	public Player(Server server, String name, Location location) {
		super(server, name);
		this.location = location;
	}

	@Override
	public Player getPlayer() {
		return getServer().getPlayerExact(getName()) == this ? this : null;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	@Override
	public synchronized void sendMessage(String message) {
		String text = ChatColor.stripColor(message);
		messages.add(text);
		System.out.println("[" + getName() + "] " + text);
	}

	/**
	 * The messages this player was sent, colour codes removed.
	 */
	public synchronized List<String> getMessages() {
		return new ArrayList<String>(messages);
	}
}
