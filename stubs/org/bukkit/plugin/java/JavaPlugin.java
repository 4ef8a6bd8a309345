// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, Command> comandos = new HashMap<>();
	private File archivo;
	private FileConfiguration config;

	public void cargar(File carpeta, Set<String> nombres) {
		archivo = new File(carpeta, "config.yml");
		nombres.forEach(nombre -> comandos.put(nombre, new Command()));
	}

	public abstract void onEnable();

	public Bukkit getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String nombre) {
		return comandos.get(nombre);
	}

	/**
	 * Null until reloadConfig runs; Bukkit's getConfig loads the file on first use.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	public void reloadConfig() {
		try {
			if(!archivo.exists()) {
				archivo.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), archivo.toPath());
			}
			config = new FileConfiguration(new Yaml().load(Files.readString(archivo.toPath())));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		reloadConfig();
	}
}
