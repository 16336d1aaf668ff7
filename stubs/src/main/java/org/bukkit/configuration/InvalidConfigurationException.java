package org.bukkit.configuration;

/**
 * Stand-in for the error of a configuration file that can't be read as one.
 */
public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
