package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's registry of services that plug-ins offer each other.
 */
public class ServicesManager {

	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	/**
	 * Ignores the plugin and replaces any earlier provider, where Bukkit keeps them all, ranked by
	 * priority.
	 */
	public <T> void register(Class<T> service, T provider, JavaPlugin plugin) {
		providers.put(service, new RegisteredServiceProvider<T>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}
}
