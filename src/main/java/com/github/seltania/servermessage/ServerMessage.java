/*
 * Runs a chat broadcaster for a Bukkit server. On enable it writes the default config, wires the
 * two command executors to their commands and starts one repeating synchronous task. Each run of
 * that task reads the config fresh. For each of group1, group2 and group3 it picks one message at
 * random from that group's active msgN entries. It sends that message, with the group's prefix,
 * only to players holding the group's permission. The commands edit or reload that same config, so
 * their changes reach the task without restarting it.
 */
package com.github.seltania.servermessage;

import com.github.seltania.servermessage.commands.ReloadConfigCommand;
import com.github.seltania.servermessage.commands.SetMsgCommand;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerMessage extends JavaPlugin {

	public void onDisable() {
		getLogger().info("ServerMessage2 v 1.1 Disabled!");
	}
	
	public void onEnable() {
		getLogger().info("ServerMessage2 v 1.1 Enabled!");
		// saveDefaultConfig writes the bundled config.yml only when none exists yet, so an admin's
		// edited file is kept across restarts.
		saveDefaultConfig();
		
		// Both command names must be declared in plugin.yml for getCommand to find them.
		getCommand("setbroadcast").setExecutor(new SetMsgCommand(this));
		getCommand("servermessage").setExecutor(new ReloadConfigCommand(this));
		
		// The task is started last, so the config is already on disk and loaded before its first
		// run.
		broadcastMessages();
	}
	
	
	public void broadcastMessages() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {


			// getConfig() is read on every run, so after /servermessage reload or /setbroadcast
			// the next broadcast already uses the new text and message counts.
			public void run() {
				Random r = new Random();
				
				// active-messages is compared as text, ignoring case, and chooses how many msgN
				// keys take part. Any value other than "1" to "5" matches no branch, so this group
				// sends nothing on this run.
				if(getConfig().getString("groups.group1.active-messages").equalsIgnoreCase("3")) {
					String[] rd = {getConfig().getString("groups.group1.msg1"), getConfig().getString("groups.group1.msg2"), getConfig().getString("groups.group1.msg3")};
					// nextInt(rd.length) gives an index from 0 to length-1. With active-messages
					// "3" the array is msg1..msg3, so a draw of 1 sends msg2, and each of the
					// three has a one-in-three chance.
					int result = r.nextInt(rd.length);
					// The prefix and the message are joined by one space, and every "&" becomes
					// "§", the Minecraft color-code marker. So "&aHi" is shown as green "Hi".
					// Bukkit.broadcast delivers it only to holders of the named permission.
					Bukkit.broadcast(getConfig().getString("groups.group1.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group1");
				}
				
				else if(getConfig().getString("groups.group1.active-messages").equalsIgnoreCase("2")) {
					String[] rd = {getConfig().getString("groups.group1.msg1"), getConfig().getString("groups.group1.msg2")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group1.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group1");
				}
				
				else if(getConfig().getString("groups.group1.active-messages").equalsIgnoreCase("1")) {
					// With one active message there is nothing to draw, so msg1 is always sent.
					Bukkit.broadcast(getConfig().getString("groups.group1.Prefix").replaceAll("&", "§") + " " + getConfig().getString("groups.group1.msg1").replaceAll("&", "§"), "ServerMessage.group1");
				}
				
				else if(getConfig().getString("groups.group1.active-messages").equalsIgnoreCase("4")) {
					// Four active messages: msg1 to msg4, each chosen with a one-in-four chance.
					String[] rd = {getConfig().getString("groups.group1.msg1"), getConfig().getString("groups.group1.msg2"), getConfig().getString("groups.group1.msg3"), getConfig().getString("groups.group1.msg4")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group1.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group1");
				}
				
				else if(getConfig().getString("groups.group1.active-messages").equalsIgnoreCase("5")) {
					// Five active messages: nextInt(5) gives 0 to 4, so any of msg1 to msg5 can be
					// chosen.
					String[] rd = {getConfig().getString("groups.group1.msg1"), getConfig().getString("groups.group1.msg2"), getConfig().getString("groups.group1.msg3"), getConfig().getString("groups.group1.msg4"), getConfig().getString("groups.group1.msg5")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group1.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group1");
				}
				
				
				
				
				// Each group has its own if-chain rather than an else-if from group1, so one run
				// can send up to three broadcasts, one per group, each under its own permission.
				if(getConfig().getString("groups.group2.active-messages").equalsIgnoreCase("3")) {
					String[] rd = {getConfig().getString("groups.group2.msg1"), getConfig().getString("groups.group2.msg2"), getConfig().getString("groups.group2.msg3")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group2.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group2");
				}
				
				else if(getConfig().getString("groups.group2.active-messages").equalsIgnoreCase("2")) {
					String[] rd = {getConfig().getString("groups.group2.msg1"), getConfig().getString("groups.group2.msg2")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group2.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group2");
				}
				
				else if(getConfig().getString("groups.group2.active-messages").equalsIgnoreCase("1")) {
					Bukkit.broadcast(getConfig().getString("groups.group2.Prefix").replaceAll("&", "§") + " " + getConfig().getString("groups.group2.msg1").replaceAll("&", "§"), "ServerMessage.group2");
				}
				
				else if(getConfig().getString("groups.group2.active-messages").equalsIgnoreCase("4")) {
					String[] rd = {getConfig().getString("groups.group2.msg1"), getConfig().getString("groups.group2.msg2"), getConfig().getString("groups.group2.msg3"), getConfig().getString("groups.group2.msg4")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group2.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group2");
				}
				
				else if(getConfig().getString("groups.group2.active-messages").equalsIgnoreCase("5")) {
					String[] rd = {getConfig().getString("groups.group2.msg1"), getConfig().getString("groups.group2.msg2"), getConfig().getString("groups.group2.msg3"), getConfig().getString("groups.group2.msg4"), getConfig().getString("groups.group2.msg5")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group2.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group2");
				}
				
				
				
				
				
				// group3 follows the same rules, with its own keys and the ServerMessage.group3
				// permission.
				if(getConfig().getString("groups.group3.active-messages").equalsIgnoreCase("3")) {
					String[] rd = {getConfig().getString("groups.group3.msg1"), getConfig().getString("groups.group3.msg2"), getConfig().getString("groups.group3.msg3")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group3.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group3");
				}
				
				else if(getConfig().getString("groups.group3.active-messages").equalsIgnoreCase("2")) {
					String[] rd = {getConfig().getString("groups.group3.msg1"), getConfig().getString("groups.group3.msg2")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group3.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group3");
				}
				
				else if(getConfig().getString("groups.group3.active-messages").equalsIgnoreCase("1")) {
					Bukkit.broadcast(getConfig().getString("groups.group3.Prefix").replaceAll("&", "§") + " " + getConfig().getString("groups.group3.msg1").replaceAll("&", "§"), "ServerMessage.group3");
				}
				
				else if(getConfig().getString("groups.group3.active-messages").equalsIgnoreCase("4")) {
					String[] rd = {getConfig().getString("groups.group3.msg1"), getConfig().getString("groups.group3.msg2"), getConfig().getString("groups.group3.msg3"), getConfig().getString("groups.group3.msg4")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group3.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group3");
				}
				
				else if(getConfig().getString("groups.group3.active-messages").equalsIgnoreCase("5")) {
					String[] rd = {getConfig().getString("groups.group3.msg1"), getConfig().getString("groups.group3.msg2"), getConfig().getString("groups.group3.msg3"), getConfig().getString("groups.group3.msg4"), getConfig().getString("groups.group3.msg5")};
					int result = r.nextInt(rd.length);
					Bukkit.broadcast(getConfig().getString("groups.group3.Prefix").replaceAll("&", "§") + " " + rd[result].replaceAll("&", "§"), "ServerMessage.group3");
				}
				
				
			}
			
			
		
		}, 0, getConfig().getInt("lapse"));
	}
}
