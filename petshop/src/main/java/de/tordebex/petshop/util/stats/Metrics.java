package de.tordebex.petshop.util.stats;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sends the plug-in's usage figures to the address in plugins/PluginMetrics/config.yml. Without an
 * address, or opted out there, nothing is sent.
 */
public class Metrics {

	// minutes between two posts
	private static final int PING_INTERVAL = 15;

	private JavaPlugin plugin;
	private boolean optOut;
	private String guid;
	private String url;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(new File(plugin.getDataFolder().getParentFile(), "PluginMetrics"), "config.yml");
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.load(file);
			} catch (InvalidConfigurationException e) {
				throw new IOException(e);
			}
		} else {
			// a random id for this server; no address, so nothing is sent until one is set
			config.set("opt-out", false);
			config.set("guid", UUID.randomUUID().toString());
			config.set("url", "");
			config.save(file);
		}
		optOut = config.getBoolean("opt-out", false);
		guid = config.getString("guid", "");
		url = config.getString("url", "");
	}

	/**
	 * Posts at once and then every 15 minutes, off the main thread.
	 */
	public void start() {
		if (optOut || url.isEmpty()) {
			return;
		}
		plugin.getServer().getScheduler().scheduleAsyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				try {
					post();
				} catch (IOException e) {
					// the next post may get through
				}
			}
		}, 0L, PING_INTERVAL * 60 * 20L);
	}

	private void post() throws IOException {
		String data = "plugin=" + URLEncoder.encode(plugin.getName(), "UTF-8")
				+ "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8")
				+ "&guid=" + URLEncoder.encode(guid, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(data.getBytes("UTF-8"));
		out.close();
		connection.getResponseCode();
		connection.disconnect();
	}
}
