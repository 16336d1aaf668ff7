package org.bukkit;

/**
 * Stand-in for the game's chat colours: each prints as the section sign and its code.
 */
public enum ChatColor {
	AQUA('b'), GOLD('6'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00a7[0-9a-fk-or]", "");
	}
}
