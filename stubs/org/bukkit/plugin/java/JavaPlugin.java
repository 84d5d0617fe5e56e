// Stand-in for the Bukkit API, which a server provides: a plug-in whose name and commands come
// from the plugin.yml on the classpath and whose config is plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private final String name;
	private final File configFile;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	protected JavaPlugin() {
		Map<String, Object> description = new Yaml().load(getResource("plugin.yml"));
		name = (String) description.get("name");
		configFile = new File("plugins/" + name, "config.yml");
		Object declared = description.get("commands");
		if(declared instanceof Map<?, ?> map) {
			for(Object command : map.keySet()) {
				commands.put((String) command, new PluginCommand((String) command));
			}
		}
	}

	private InputStream getResource(String file) {
		return getClass().getClassLoader().getResourceAsStream(file);
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	/** Copies the bundled config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			try(InputStream in = getResource("config.yml")) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	/** Re-reads config.yml from disk. */
	public void reloadConfig() {
		config = new FileConfiguration();
		config.load(configFile);
	}

	/** Null for a command that plugin.yml does not declare. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
