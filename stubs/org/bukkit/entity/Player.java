// Stand-in for the Bukkit API, which a server provides.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
