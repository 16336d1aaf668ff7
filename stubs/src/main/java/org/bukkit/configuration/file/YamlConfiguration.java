package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for a configuration read from and written to a YAML file, over SnakeYAML.
 */
public class YamlConfiguration extends ConfigurationSection {

	public void load(File file) throws IOException, InvalidConfigurationException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public void loadFromString(String text) throws InvalidConfigurationException {
		Object root;
		try {
			root = new Yaml().load(text);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException("not valid YAML", e);
		}
		if (root != null && !(root instanceof Map)) {
			throw new InvalidConfigurationException("the top of the file is no map", null);
		}
		clear();
		if (root != null) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) root).entrySet()) {
				set(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toMap());
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	/**
	 * The file's configuration; an empty one when the file is missing or can't be read.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.load(file);
			} catch (Exception e) {
				// Bukkit logs a load failure through its logger; this stub prints it to standard
				// error and returns the empty configuration.
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
