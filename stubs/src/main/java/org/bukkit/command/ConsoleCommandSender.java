package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Stand-in for the server console as a command sender: what it is sent prints as "[CONSOLE] text"
 * without colour codes, and is kept.
 */
public class ConsoleCommandSender implements CommandSender {

	private final List<String> messages = new ArrayList<String>();

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public synchronized void sendMessage(String message) {
		String text = ChatColor.stripColor(message);
		messages.add(text);
		System.out.println("[" + getName() + "] " + text);
	}

	/**
	 * The messages the console was sent, colour codes removed.
	 */
	public synchronized List<String> getMessages() {
		return new ArrayList<String>(messages);
	}
}
