// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, puts one player online
// with the permissions given as arguments, ticks the scheduler 20 times a second, runs each typed
// line as that player's command, prints what the player receives, and disables the plug-in at the
// end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public static void main(String[] args) throws Exception {
		OnlinePlayer player = new OnlinePlayer(args);
		Bukkit.getOnlinePlayers().add(player);
		// One thread plays the server's main thread: ticks and commands never overlap.
		ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
		JavaPlugin plugin = mainThread.submit(StandInServer::enable).get();
		mainThread.scheduleAtFixedRate(Bukkit.getScheduler()::tick, 0, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null; ) {
			String typed = line;
			mainThread.execute(() -> dispatch(plugin, player, typed));
		}
		mainThread.submit(() -> disable(plugin)).get();
		mainThread.shutdownNow();
	}

	/** Creates the main class that plugin.yml names and enables it. */
	public static JavaPlugin enable() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	public static void disable(JavaPlugin plugin) {
		plugin.onDisable();
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	/** Runs a typed line, with or without its leading "/", as the player's command. */
	public static void dispatch(JavaPlugin plugin, Player player, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if(command == null) {
			player.sendMessage("Unknown command.");
		} else {
			command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static class OnlinePlayer implements Player {

		private final List<String> permissions;
		public final List<String> received = new ArrayList<>();

		public OnlinePlayer(String... permissions) {
			this.permissions = List.of(permissions);
		}

		public boolean hasPermission(String permission) {
			return permissions.stream().anyMatch(permission::equalsIgnoreCase);
		}

		public void sendMessage(String message) {
			received.add(message);
			System.out.println(message);
		}
	}
}
