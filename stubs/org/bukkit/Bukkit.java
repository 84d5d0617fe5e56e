// Stand-in for the Bukkit API, which a server provides: only what ServerMessage and StandInServer use.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static final BukkitScheduler scheduler = new BukkitScheduler();
	private static final List<Player> onlinePlayers = new ArrayList<>();

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static List<Player> getOnlinePlayers() {
		return onlinePlayers;
	}

	/** Sends the message to each online player holding the permission and returns how many got it. */
	public static int broadcast(String message, String permission) {
		int count = 0;
		for(Player player : onlinePlayers) {
			if(player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		return count;
	}
}
