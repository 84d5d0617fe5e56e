/*
 * Handles /servermessage, which expects exactly one argument. "help" lists the plugin's commands,
 * and "reload" re-reads config.yml through the plugin instance passed in at construction. Every
 * other argument count or word gets a red usage hint.
 */
package com.github.seltania.servermessage.commands;

import com.github.seltania.servermessage.ServerMessage;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadConfigCommand implements CommandExecutor {

	/**
	 * The plugin instance, kept so that reload acts on the same config the broadcast task reads.
	 */
	private ServerMessage plugin;
	
	public ReloadConfigCommand(ServerMessage plugin) {
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Player player = (Player) sender;
		
		// The command name is checked even though this executor is registered only for
		// servermessage.
		if(cmd.getName().equalsIgnoreCase("servermessage")) {
			// Zero arguments, or two and more, all fall to the "Invalid Usage" reply below. Extra
			// words after "reload" are therefore not ignored.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("help")) {
					player.sendMessage("_________" + ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.GREEN + "Help Section!" + "_________");
					player.sendMessage(ChatColor.YELLOW + "/servermessage help " + ChatColor.GREEN + "Display this help page!");
					player.sendMessage(ChatColor.YELLOW + "/servermessage reload " + ChatColor.GREEN + "Reload the broadcast messages and settings!");
					player.sendMessage(ChatColor.YELLOW + "/setbroadcast " + ChatColor.GREEN + "Edit broadcast messages using a command! Use " + ChatColor.YELLOW + "/setbroadcast [group] [msgID] [broadcast message]");
					
				} else if(args[0].equalsIgnoreCase("reload")) {
					 // Re-reads config.yml from disk, so hand edits to the file show on the next
					 // broadcast.
					 plugin.reloadConfig();
					 
					 player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.GREEN + "ServerMessage has been reloaded!");
				}
					
				else {
					// One argument that is neither "help" nor "reload", matched ignoring case.
					player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.RED + "That command doesn't exist! Use " + ChatColor.YELLOW + "/servermessage help " + ChatColor.RED + "or " + ChatColor.YELLOW + "/servermessage reload!");
				}
						
					
				}
				
			else {
				player.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_AQUA + "Server" + ChatColor.AQUA + "Message" + ChatColor.GOLD + "] " + ChatColor.RED + "Invalid Usage! Use " + ChatColor.YELLOW + "/servermessage help " + ChatColor.RED + "or " + ChatColor.YELLOW + "/servermessage reload!");
			}
			// Returning true tells Bukkit the command was handled, so it prints no usage text from
			// plugin.yml. That holds for the error replies as well.
			return true;
			}
		
		// false makes Bukkit show the command's plugin.yml usage message.
		return false;
	}

}
