package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.DataSourceConfig;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.SQLitePlatform;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import com.avaje.ebeaninternal.server.ddl.DdlGenerator;
import com.avaje.ebeaninternal.server.lib.sql.TransactionIsolation;

/**
 * Stand-in for the base class of a plug-in: its data folder, its config.yml, the commands of its
 * plugin.yml and, where plugin.yml says database: true, an Ebean server over an SQLite file in
 * the data folder.
 */
public class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private boolean enabled;
	private YamlConfiguration config;
	private EbeanServer database;
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		for (String command : description.getCommands()) {
			commands.put(command, new PluginCommand(command));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final Server getServer() {
		return server;
	}

	public final String getName() {
		return description.getName();
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		// Creates the folder on each call, where Bukkit's getDataFolder only returns the path.
		dataFolder.mkdirs();
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		// Only the exact names in this plug-in's plugin.yml are found, where Bukkit also matches
		// aliases.
		return commands.get(name);
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			// Loads only the file, where Bukkit also sets the jar's config.yml as its defaults.
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save config.yml of " + getName(), e);
		}
	}

	/**
	 * Copies the config.yml of the plug-in's jar into the data folder, unless one is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		InputStream in = classLoader.getResourceAsStream("config.yml");
		// A jar without config.yml is passed over silently, where Bukkit throws
		// IllegalArgumentException for the missing resource.
		if (file.exists() || in == null) {
			return;
		}
		try {
			Files.copy(in, file.toPath());
			in.close();
		} catch (IOException e) {
			server.getLogger().log(Level.SEVERE, "Could not save config.yml of " + getName(), e);
		}
	}

	public List<Class<?>> getDatabaseClasses() {
		return new ArrayList<Class<?>>();
	}

	public EbeanServer getDatabase() {
		// Built on first use, where Bukkit builds it when the plug-in is initialised, from the
		// server's database settings.
		if (database == null && description.isDatabaseEnabled()) {
			database = createDatabase();
		}
		return database;
	}

	private EbeanServer createDatabase() {
		DataSourceConfig source = new DataSourceConfig();
		source.setDriver("org.sqlite.JDBC");
		source.setUrl("jdbc:sqlite:" + new File(getDataFolder(), getName() + ".db").getAbsolutePath());
		source.setUsername(getName());
		source.setPassword("");
		source.setIsolationLevel(TransactionIsolation.getLevel("SERIALIZABLE"));
		SQLitePlatform platform = new SQLitePlatform();
		// SQLite refuses "integer AUTOINCREMENT primary key"
		platform.getDbDdlSyntax().setIdentity("");
		ServerConfig config = new ServerConfig();
		config.setName(getName());
		config.setDefaultServer(false);
		config.setRegister(false);
		config.setDataSourceConfig(source);
		config.setDatabasePlatform(platform);
		config.setClasses(getDatabaseClasses());
		// Ebean makes the subclasses of the entities under the thread's context class loader
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(classLoader);
		try {
			return EbeanServerFactory.create(config);
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	/**
	 * Creates the tables of the database classes. SQLite has no "alter table ... add constraint",
	 * so those lines are left out.
	 */
	protected void installDDL() {
		DdlGenerator generator = ((SpiEbeanServer) getDatabase()).getDdlGenerator();
		StringBuilder script = new StringBuilder();
		for (String line : generator.generateCreateDdl().split("\n")) {
			if (!(line.startsWith("alter table") && line.contains("add constraint"))) {
				script.append(line).append('\n');
			}
		}
		generator.runScript(false, script.toString());
	}
}
