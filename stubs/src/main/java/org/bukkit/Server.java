package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the game server: one world, the players online, the plug-ins with their services
 * and scheduler, and a log printed to standard output.
 */
public class Server {

	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler(logger);
	private final ServicesManager servicesManager = new ServicesManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Server(File pluginsFolder) {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		pluginManager = new PluginManager(this, pluginsFolder);
		// Each new Server replaces the static one, whereas Bukkit's own setServer refuses to set
		// it a second time.
		Bukkit.setServer(this);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * A player joins at the world's spawn, and PlayerJoinEvent is called.
	 */
	public Player join(String name) {
		// Players always join at 0 64 0 of this stub's single world.
		Player player = new Player(this, name, new Location(world, 0, 64, 0));
		synchronized (players) {
			players.put(name.toLowerCase(), player);
		}
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Player getPlayerExact(String name) {
		synchronized (players) {
			return players.get(name.toLowerCase());
		}
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayerExact(name);
		return player != null ? player : new OfflinePlayer(this, name);
	}

	/**
	 * Unlike Bukkit's, this reaches only online players, not the console, and returns no recipient
	 * count.
	 */
	public void broadcastMessage(String message) {
		synchronized (players) {
			for (Player player : players.values()) {
				player.sendMessage(message);
			}
		}
	}

	/**
	 * Runs a command line, with or without its slash, through the enabled plug-in that declares
	 * the command; false when none does.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (plugin.isEnabled() && command != null) {
				try {
					return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (Throwable t) {
					// Bukkit wraps such a failure in a CommandException; this stub logs it and
					// reports the command as handled.
					logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + plugin.getName(), t);
					return true;
				}
			}
		}
		return false;
	}
}
