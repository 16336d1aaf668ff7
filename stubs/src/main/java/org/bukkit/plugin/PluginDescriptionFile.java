/*
 * Unlike Bukkit's, a missing name, version or main gives the text "null" rather than an error, and
 * commands come back as names only.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for what a plug-in's plugin.yml says of it: name, version, main class, commands and
 * whether it uses the database.
 */
public class PluginDescriptionFile {

	private final Map<?, ?> values;

	public PluginDescriptionFile(InputStream pluginYml) {
		this((Map<?, ?>) new Yaml().load(pluginYml));
	}

	public PluginDescriptionFile(Map<?, ?> values) {
		this.values = values;
	}

	public String getName() {
		return String.valueOf(values.get("name"));
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	public String getMain() {
		return String.valueOf(values.get("main"));
	}

	public List<String> getCommands() {
		Object commands = values.get("commands");
		return commands instanceof Map ? new ArrayList<String>(((Map<String, ?>) commands).keySet()) : Collections.<String> emptyList();
	}

	public boolean isDatabaseEnabled() {
		return Boolean.TRUE.equals(values.get("database"));
	}
}
