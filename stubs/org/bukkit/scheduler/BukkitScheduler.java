// Stand-in for the Bukkit API, which a server provides: runs repeating tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	/** Runs the task on the tick after delay ticks, then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, currentTick + delay, period));
		return ++lastId;
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/** One server tick: runs each task that is due. */
	public void tick() {
		for(Task task : tasks) {
			if(task.nextTick <= currentTick) {
				task.nextTick += task.period;
				task.runnable.run();
			}
		}
		currentTick++;
	}

	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		long nextTick;
		final long period;

		Task(JavaPlugin plugin, Runnable runnable, long nextTick, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}
}
