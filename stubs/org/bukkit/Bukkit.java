// Stand-in for Bukkit: the server, its managers and scheduler, and a console (README).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	private static Bukkit servidor;
	public final Map<String, Player> jugadores = new HashMap<>();
	private final Economy economia = new Economy();
	public Object vault = economia;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, Long> tareas = new LinkedHashMap<>();
	private final World mundo = new World("world");
	private JavaPlugin plugin;
	private long reloj;

	public static void main(String[] args) throws Exception {
		Bukkit servidor = iniciar(new File("plugins/Pazaak"));
		Scanner entrada = new Scanner(System.in);
		while(entrada.hasNextLine()) {
			servidor.linea(entrada.nextLine());
		}
	}

	public static Bukkit iniciar(File carpeta) throws Exception {
		servidor = new Bukkit();
		Map<String, Map<String, Object>> descripcion = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		servidor.plugin = (JavaPlugin) Class.forName(descripcion.get("main") + "").getDeclaredConstructor().newInstance();
		servidor.plugin.cargar(carpeta, descripcion.get("commands").keySet());
		servidor.plugin.onEnable();
		return servidor;
	}

	public void linea(String linea) throws Exception {
		String[] partes = linea.trim().split(" +");
		if(partes[0].equals("wait")) {
			avanzar(Long.parseLong(partes[1]) * 20);
			return;
		}
		CommandSender sender = partes[0].equals("console") ? texto -> System.out.println("console: " + texto.replaceAll("§.", "")) : jugador(partes[0]);
		if(partes.length == 3 && partes[1].equals("click")) {
			callEvent(new InventoryClickEvent((Player) sender, Integer.parseInt(partes[2])));
		}else {
			plugin.getCommand("pazaak").execute(sender, "pazaak", Arrays.copyOfRange(partes, 1, partes.length));
		}
	}

	public Player jugador(String nombre) {
		return jugadores.computeIfAbsent(nombre.toLowerCase(), clave -> {
			Player jugador = new Player(nombre, mundo);
			economia.depositPlayer(jugador, 100);
			return jugador;
		});
	}

	public static Bukkit getServer() {
		return servidor;
	}

	public static Bukkit getScheduler() {
		return servidor;
	}

	public static Player getPlayer(String nombre) {
		return servidor.jugadores.get(nombre.toLowerCase());
	}

	public static Inventory createInventory(Object dueno, int tamano, String titulo) {
		return new Inventory(titulo, new ItemStack[tamano]);
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public Bukkit getServicesManager() {
		return this;
	}

	public Object getPlugin(String nombre) {
		return nombre.equals("Vault") ? vault : null;
	}

	/**
	 * Always returns the in-memory economy, even with vault set to null; Bukkit's ServicesManager
	 * gives null when no provider is registered.
	 */
	public <T> T load(Class<T> clase) {
		return clase.cast(economia);
	}

	public void registerEvents(Listener listener, Object plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object evento) throws Exception {
		for(Listener listener : listeners) {
			for(Method metodo : listener.getClass().getMethods()) {
				if(metodo.isAnnotationPresent(EventHandler.class)) {
					metodo.invoke(listener, evento);
				}
			}
		}
	}

	/**
	 * Runs only when avanzar moves the clock, and returns no task id as Bukkit does.
	 */
	public void scheduleSyncDelayedTask(Object plugin, Runnable tarea, long ticks) {
		tareas.put(tarea, reloj + ticks);
	}

	public void avanzar(long ticks) {
		reloj += ticks;
		for(Runnable tarea : new ArrayList<>(tareas.keySet())) {
			if(tareas.get(tarea) <= reloj) {
				tareas.remove(tarea);
				tarea.run();
			}
		}
	}
}
