package org.bukkit.command;

/**
 * Stand-in for whoever runs a command.
 */
public interface CommandSender {

	String getName();

	void sendMessage(String message);
}
