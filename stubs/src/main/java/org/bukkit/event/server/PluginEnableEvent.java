package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the notice that a plug-in has been enabled.
 */
public class PluginEnableEvent extends Event {

	private final JavaPlugin plugin;

	public PluginEnableEvent(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}
}
