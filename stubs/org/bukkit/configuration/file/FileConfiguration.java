// Stand-in for Bukkit's FileConfiguration, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.util.*;

public record FileConfiguration(Map<String, Object> valores) {

	private Object get(String ruta) {
		Object valor = valores;
		for(String parte : ruta.split("\\.")) {
			valor = ((Map<?, ?>) valor).get(parte);
		}
		return valor;
	}

	public String getString(String ruta) {
		return Objects.toString(get(ruta), null);
	}

	public List<String> getStringList(String ruta) {
		return (List<String>) get(ruta);
	}

	public FileConfiguration getConfigurationSection(String ruta) {
		return new FileConfiguration((Map<String, Object>) get(ruta));
	}

	/**
	 * Ignores profundo; Bukkit's getKeys(true) also lists nested keys.
	 */
	public Set<String> getKeys(boolean profundo) {
		return valores.keySet();
	}
}
