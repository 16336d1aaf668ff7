package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's scheduler: runs tasks off the main thread on a timer, at 20 ticks a
 * second.
 */
public class BukkitScheduler {

	private final Logger logger;
	private int lastId;
	private final Map<JavaPlugin, List<ScheduledFuture<?>>> tasks = new HashMap<JavaPlugin, List<ScheduledFuture<?>>>();
	private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "Scheduler");
			thread.setDaemon(true);
			return thread;
		}
	});

	public BukkitScheduler(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Runs the task after delay ticks, then every period ticks, until the plug-in is disabled.
	 */
	public synchronized int scheduleAsyncRepeatingTask(final JavaPlugin plugin, final Runnable task, long delay, long period) {
		// Ticks count as 50 ms of wall time here rather than server ticks, and a period of zero or
		// less makes scheduleAtFixedRate throw, where Bukkit turns zero into one tick.
		ScheduledFuture<?> future = executor.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (Throwable t) {
					logger.log(Level.WARNING, "Task of " + plugin.getName() + " failed", t);
				}
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
		if (!tasks.containsKey(plugin)) {
			tasks.put(plugin, new ArrayList<ScheduledFuture<?>>());
		}
		tasks.get(plugin).add(future);
		return ++lastId;
	}

	public synchronized void cancelTasks(JavaPlugin plugin) {
		List<ScheduledFuture<?>> futures = tasks.remove(plugin);
		if (futures != null) {
			for (ScheduledFuture<?> future : futures) {
				future.cancel(false);
			}
		}
	}
}
