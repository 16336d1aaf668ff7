/*
 * Unlike Bukkit's manager, handlers run in listener order with no priorities or ignoreCancelled,
 * and disabling fires no PluginDisableEvent and leaves the plug-in's services registered.
 */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's plug-in manager: loads plug-ins, enables and disables them, and calls
 * the @EventHandler methods of their listeners for each event.
 */
public class PluginManager {

	private final Server server;
	private final File pluginsFolder;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<JavaPlugin, List<Listener>> listeners = new LinkedHashMap<JavaPlugin, List<Listener>>();

	public PluginManager(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	/**
	 * Reads plugin.yml through the loader, creates its main class and gives it its data folder.
	 */
	public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		return loadPlugin(plugin, description, loader);
	}

	/**
	 * Loads a plug-in that comes without plugin.yml, under the given name.
	 */
	public JavaPlugin loadPlugin(JavaPlugin plugin, String name) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		values.put("name", name);
		values.put("version", "1.0");
		return loadPlugin(plugin, new PluginDescriptionFile(values), plugin.getClass().getClassLoader());
	}

	private JavaPlugin loadPlugin(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader) {
		plugin.init(server, description, new File(pluginsFolder, description.getName()), loader);
		plugins.put(description.getName(), plugin);
		return plugin;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public List<JavaPlugin> getPlugins() {
		return new ArrayList<JavaPlugin>(plugins.values());
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		try {
			plugin.setEnabled(true);
		} catch (Throwable t) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
		}
		callEvent(new PluginEnableEvent(plugin));
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		try {
			plugin.setEnabled(false);
		} catch (Throwable t) {
			server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
		}
		server.getScheduler().cancelTasks(plugin);
		synchronized (listeners) {
			listeners.remove(plugin);
		}
	}

	/**
	 * Bukkit refuses listeners from a plug-in that is not enabled, but this stub takes them at any
	 * time.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		synchronized (listeners) {
			if (!listeners.containsKey(plugin)) {
				listeners.put(plugin, new ArrayList<Listener>());
			}
			listeners.get(plugin).add(listener);
		}
	}

	/**
	 * Passes the event to every @EventHandler method that takes it, of every enabled plug-in's
	 * listeners; a handler's error is logged and the others still run.
	 */
	public void callEvent(Event event) {
		List<Listener> all = new ArrayList<Listener>();
		synchronized (listeners) {
			for (List<Listener> list : listeners.values()) {
				all.addAll(list);
			}
		}
		for (Listener listener : all) {
			// Handlers are looked up for each event through getMethods, so only public ones count;
			// Bukkit collects them once at registration and takes non-public ones too.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
