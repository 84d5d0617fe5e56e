// Stand-in for the Bukkit API, which a server provides: only the colours that ServerMessage uses.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), DARK_AQUA('3'), AQUA('b'), GREEN('a'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
