package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a section of a configuration: values and sub-sections under dotted paths.
 */
public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return values.get(path);
		}
		ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
		return section == null ? null : section.get(path.substring(dot + 1));
	}

	/**
	 * Sets the value at the path, making the sections on the way; null removes it. A map becomes
	 * a section.
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			ConfigurationSection section = getConfigurationSection(key);
			if (section == null) {
				section = new ConfigurationSection();
				values.put(key, section);
			}
			section.set(path.substring(dot + 1), value);
		} else if (value == null) {
			values.remove(path);
		} else if (value instanceof Map) {
			ConfigurationSection section = new ConfigurationSection();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				section.set(String.valueOf(entry.getKey()), entry.getValue());
			}
			values.put(path, section);
		} else {
			values.put(path, value);
		}
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null || value instanceof ConfigurationSection ? def : String.valueOf(value);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * The values of this section by key; deep, the values of all sub-sections by dotted path.
	 */
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (Map.Entry<String, Object> sub : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet()) {
					result.put(entry.getKey() + "." + sub.getKey(), sub.getValue());
				}
			} else {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}

	/**
	 * This section as nested maps, as YAML writes it.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			result.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return result;
	}

	protected void clear() {
		values.clear();
	}
}
