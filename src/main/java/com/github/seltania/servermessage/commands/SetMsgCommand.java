/*
 * Handles /setbroadcast <group> <key> <words...>. It overwrites one existing entry under
 * groups.<group> with the remaining words joined together, then writes config.yml to disk. The
 * broadcast task reads the config on every run, so the next broadcast uses the new text without a
 * reload.
 */
package com.github.seltania.servermessage.commands;

import com.github.seltania.servermessage.ServerMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetMsgCommand implements CommandExecutor {

	private ServerMessage plugin;
	
	public SetMsgCommand(ServerMessage plugin) {
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Player player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("setbroadcast")) {
			 // At least three arguments are needed: the group, the key and one or more words of
			 // message text.
			 if(args.length > 2) {
				 // The group must already exist under "groups", so this command cannot create new
				 // groups.
				 if(plugin.getConfig().contains("groups." + args[0])) {
					 // Any existing key under the group passes this check, not only msg1 to msg5.
					 // For example, "Prefix" or "active-messages" can be set here as well.
					 if(plugin.getConfig().contains("groups." + args[0] + "." + args[1])) {
						 StringBuilder st = new StringBuilder();
						 
						 for(int i = 2; i < args.length; i++) {
							
							// Words are joined with single spaces. "/setbroadcast group1 msg1 Hello
							// world" stores "Hello world".
							st.append(i > 2 ? " " : "").append(args[i]);
						 }
						 
						 // The value is stored as a string. That suits active-messages too,
						 // because the broadcast task compares it as text.
						 plugin.getConfig().set("groups." + args[0] + "." + args[1], st.toString());
						 // Saving right away writes the change to disk, so a later /servermessage
						 // reload reads it back instead of discarding it.
						 plugin.saveConfig();
						 player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Message " + ChatColor.YELLOW + args[1] + ChatColor.GREEN + " in group " + ChatColor.YELLOW + args[0] + ChatColor.GREEN + " has been changed!");
						 
				   
					 } else {
						 player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.RED + "Incorrect message ID! Use " + ChatColor.YELLOW + "msg1, msg2, msg3, msg4, " + ChatColor.RED + "or " + ChatColor.YELLOW + "msg5!");
					 }
				 } else {
					 player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.RED + "Incorrect broadcast group! Use " + ChatColor.YELLOW + "group1, group2, " + ChatColor.RED + "or " + ChatColor.YELLOW + "group3!");
				 }
			 } else {
				 player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.RED + "Incorrect Usage! Use " + ChatColor.YELLOW + "/setbroadcast " + ChatColor.GREEN + "[group] [msgID] [message]!");
			 }
			 // true stops Bukkit from also printing its plugin.yml usage after these replies.
			 return true;
			}
		return false;
	}

}
