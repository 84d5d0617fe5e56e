package com.github.seltania.servermessage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.StandInServer.OnlinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test enables ServerMessage as the stand-in server does, with a fresh config.yml under
 * target/plugins/ServerMessage.
 */
class ServerMessageTest {

	/**
	 * JavaPlugin.getLogger looks up Logger.getLogger(name), and the plug-in's data folder here is
	 * plugins/ServerMessage, so this is the plug-in's logger; the static field keeps it strongly
	 * reachable so the added handler is not lost.
	 */
	private static final Logger LOGGER = Logger.getLogger("ServerMessage");
	private static final List<String> LOG = new ArrayList<>();

	static {
		// Records only the raw message text, unformatted, so tests can compare whole log lines.
		LOGGER.addHandler(new StreamHandler() {
			@Override
			public void publish(LogRecord record) {
				LOG.add(record.getMessage());
			}
		});
	}

	/**
	 * Relative path, the same file JavaPlugin uses; deleting it before enabling makes each test
	 * start from the bundled config.yml.
	 */
	private final File configFile = new File("plugins/ServerMessage/config.yml");
	private final OnlinePlayer player = new OnlinePlayer("ServerMessage.group1", "ServerMessage.group2", "ServerMessage.group3");
	private JavaPlugin plugin;

	@BeforeEach
	void enable() throws Exception {
		configFile.delete();
		LOG.clear();
		// Added before enabling so the player is online when the first broadcast is due.
		Bukkit.getOnlinePlayers().add(player);
		plugin = StandInServer.enable();
	}

	@AfterEach
	void disable() {
		// Cancels the plug-in's tasks, so the shared scheduler carries none into the next test.
		StandInServer.disable(plugin);
		Bukkit.getOnlinePlayers().clear();
	}

	/** Ticks through one broadcast round: the first at once, each next one lapse ticks later. */
	private void round() {
		// Reads lapse afresh each round, so config changes apply at once; a missing or non-numeric
		// lapse reads as 0 and the round ticks nothing.
		for(int i = 0; i < plugin.getConfig().getInt("lapse"); i++) {
			Bukkit.getScheduler().tick();
		}
	}

	private List<String> command(String line) {
		// Clearing first leaves only this command's replies; the returned list is live and keeps
		// growing with later messages.
		player.received.clear();
		StandInServer.dispatch(plugin, player, line);
		return player.received;
	}

	@Test
	void enableWritesDefaultConfigRegistersCommandsAndBroadcastsAtOnce() throws Exception {
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(configFile.toPath()));
		assertEquals(List.of("ServerMessage2 v 1.1 Enabled!"), LOG);

		// With lapse L, the task is due on the first of the L ticks and not again until one tick
		// later, so one round gives 3 messages, one per group, and the next tick starts another
		// round.
		round();
		assertEquals(3, player.received.size());
		Bukkit.getScheduler().tick();
		assertEquals(6, player.received.size());

		assertEquals(1, command("/setbroadcast").size());
		assertEquals(1, command("/servermessage").size());

		StandInServer.disable(plugin);
		assertEquals(List.of("ServerMessage2 v 1.1 Enabled!", "ServerMessage2 v 1.1 Disabled!"), LOG);
	}

	@Test
	void eachGroupPicksAmongItsFirstActiveMessagesForItsPermissionHolders() {
		OnlinePlayer group2Only = new OnlinePlayer("ServerMessage.group2");
		OnlinePlayer none = new OnlinePlayer();
		Bukkit.getOnlinePlayers().addAll(List.of(group2Only, none));
		for(int group = 1; group <= 3; group++) {
			// Set only in memory; '&' codes are expected to come back as '§', so group 2 message 3
			// arrives as "§6G2 §a2.3".
			plugin.getConfig().set("groups.group" + group + ".Prefix", "&6G" + group);
			for(int msg = 1; msg <= 5; msg++) {
				plugin.getConfig().set("groups.group" + group + ".msg" + msg, "&a" + group + "." + msg);
			}
		}
		for(int active = 1; active <= 5; active++) {
			Set<String> expected = new HashSet<>();
			for(int group = 1; group <= 3; group++) {
				plugin.getConfig().set("groups.group" + group + ".active-messages", String.valueOf(active));
				for(int msg = 1; msg <= active; msg++) {
					expected.add("§6G" + group + " §a" + group + "." + msg);
				}
			}
			player.received.clear();
			group2Only.received.clear();
			// 100 rounds give the player with three permissions 300 messages and the group2 holder
			// 100.
			for(int i = 0; i < 100; i++) {
				round();
			}
			assertEquals(300, player.received.size());
			assertEquals(expected, new HashSet<>(player.received));
			assertEquals(100, group2Only.received.size());
			assertTrue(group2Only.received.stream().allMatch(message -> message.startsWith("§6G2 ")));
		}
		assertEquals(List.of(), none.received);

		// Both counts fall outside 1 to 5, and only group2 is expected to send anything.
		plugin.getConfig().set("groups.group1.active-messages", "6");
		plugin.getConfig().set("groups.group3.active-messages", "0");
		player.received.clear();
		round();
		assertEquals(1, player.received.size());
		assertTrue(player.received.get(0).startsWith("§6G2 "));
	}

	@Test
	void helpSendsTheFourHelpLines() {
		List<String> help = command("/servermessage help");
		assertEquals(4, help.size());
		assertTrue(help.get(0).contains("Help Section!"));
		assertTrue(help.get(3).contains("/setbroadcast [group] [msgID] [broadcast message]"));
	}

	@Test
	void setBroadcastSavesTheValueAndTheNextRoundSendsIt() {
		assertEquals(List.of("§6[§3Server§bMessage§6] §aMessage §emsg1§a in group §egroup1§a has been changed!"), command("/setbroadcast group1 msg1 Hello there"));
		// Typed without the leading "/", which dispatch accepts as well.
		command("setbroadcast group1 active-messages 1");
		FileConfiguration saved = new FileConfiguration();
		saved.load(configFile);
		assertEquals("Hello there", saved.getString("groups.group1.msg1"));
		assertEquals("1", saved.getString("groups.group1.active-messages"));
		round();
		assertTrue(player.received.contains("§6[§3Server§bMessage§6] Hello there"));
	}

	@Test
	void setBroadcastErrorsLeaveTheConfigAsItWas() throws Exception {
		// Saving first puts the file in FileConfiguration's own dump format, so the byte
		// comparisons do not trip over the bundled text's layout.
		plugin.saveConfig();
		byte[] before = Files.readAllBytes(configFile.toPath());
		assertTrue(command("/setbroadcast group1 msg1").get(0).contains("Incorrect Usage!"));
		assertTrue(command("/setbroadcast group9 msg1 Hi").get(0).contains("Incorrect broadcast group!"));
		assertTrue(command("/setbroadcast group1 msg9 Hi").get(0).endsWith("Incorrect message ID! Use §emsg1, msg2, msg3, msg4, §cor §emsg5!"));
		assertArrayEquals(before, Files.readAllBytes(configFile.toPath()));
		// Saving again dumps the in-memory config, proving the failed commands left it unchanged
		// too.
		plugin.saveConfig();
		assertArrayEquals(before, Files.readAllBytes(configFile.toPath()));
	}

	@Test
	void reloadRereadsHandEditsAndAnswersWrongArguments() {
		// Written straight to disk, so the plug-in's in-memory config still holds the old values
		// until reload.
		FileConfiguration edited = new FileConfiguration();
		edited.load(configFile);
		edited.set("groups.group1.active-messages", 1);
		edited.set("groups.group1.msg1", "&aEdited by hand");
		edited.save(configFile);
		assertTrue(command("/servermessage reload").get(0).endsWith("ServerMessage has been reloaded!"));
		round();
		assertTrue(player.received.contains("§6[§3Server§bMessage§6] §aEdited by hand"));

		assertTrue(command("/servermessage bogus").get(0).contains("That command doesn't exist!"));
		assertTrue(command("/servermessage help reload").get(0).contains("Invalid Usage!"));
	}
}
