/*
 * Runs one match between two players: each round both build a table of at most nine cards, getting
 * a random 1 to 10 card at the start of each turn and optionally playing one card from a four-card
 * hand that lasts the whole match. Ending a turn over 20 loses the round, filling all nine slots
 * wins it, and once both stand the higher total wins or the round is tied; three round wins end
 * the match and pay twice the bet. iniciar must be called before any click, since each change
 * redraws both screens through the plugin.
 */
package pz.ajneb97.juego;

import java.util.Arrays;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import pz.ajneb97.Pazaak;

public class Partida {

	private static final Random random = new Random();
	private Pazaak plugin;
	private Player[] jugadores;
	private double apuesta;
	/**
	 * Four signed hand values per player; 0 marks a card already played.
	 */
	private int[][] manos = new int[2][];
	private int[][] mesas;
	private int[] cartas;
	private boolean[] plantados;
	private int[] rondas = new int[2];
	private int turno;
	private boolean cartaJugada;
	
	public Partida(Player jugador1, Player jugador2, double apuesta) {
		this.jugadores = new Player[] {jugador1, jugador2};
		this.apuesta = apuesta;
	}
	
	public void iniciar(Pazaak plugin) {
		this.plugin = plugin;
		for(int i = 0; i < 2; i++) {
			// ints(4, 1, 7) gives four values from 1 to 6, each negated half the time, for example
			// 3, -5, 1, -2.
			manos[i] = random.ints(4, 1, 7).map(valor -> random.nextBoolean() ? valor : -valor).toArray();
		}
		nuevaRonda();
	}
	
	public boolean tieneJugador(String nombre) {
		return jugadores[0].getName().equals(nombre) || jugadores[1].getName().equals(nombre);
	}
	
	public void click(Player jugador, int slot) {
		if(jugador != jugadores[turno]) {
			return;
		}
		// Slot 25 (paper) ends the turn, 26 (barrier) ends it standing.
		if(slot == 25 || slot == 26) {
			terminarTurno(slot == 26);
		}else if(slot >= 18 && slot < 22 && !cartaJugada && manos[turno][slot-18] != 0 && cartas[turno] < 9) {
			mesas[turno][cartas[turno]++] = manos[turno][slot-18];
			manos[turno][slot-18] = 0;
			cartaJugada = true;
			actualizar();
		}
	}
	
	private void nuevaRonda() {
		mesas = new int[2][9];
		cartas = new int[2];
		plantados = new boolean[2];
		empezarTurno(0);
	}
	
	private void empezarTurno(int jugador) {
		turno = jugador;
		cartaJugada = false;
		mesas[turno][cartas[turno]++] = random.nextInt(10)+1;
		actualizar();
	}
	
	private void terminarTurno(boolean plantarse) {
		plantados[turno] = plantarse;
		// Bust is checked before the nine-card win, so a full table over 20 still loses.
		if(total(turno) > 20) {
			terminarRonda(1-turno);
		}else if(cartas[turno] == 9) {
			terminarRonda(turno);
		}else if(plantados[0] && plantados[1]) {
			terminarRonda(total(0) == total(1) ? -1 : total(0) > total(1) ? 0 : 1);
		}else {
			// Once the rival stands, the current player keeps taking turns.
			empezarTurno(plantados[1-turno] ? turno : 1-turno);
		}
	}
	
	private void terminarRonda(int ganador) {
		avisar(ganador == -1 ? "roundTie" : "roundWon", ganador);
		// A tie adds to nobody's count; the increment runs only for a real winner.
		if(ganador != -1 && ++rondas[ganador] == 3) {
			avisar("gameWon", ganador);
			sonido("gameEnd");
			if(apuesta > 0) {
				plugin.getEconomy().depositPlayer(jugadores[ganador], apuesta*2);
			}
			for(Player jugador : jugadores) {
				jugador.closeInventory();
			}
			plugin.removerPartida(this);
		}else {
			sonido("roundEnd");
			nuevaRonda();
		}
	}
	
	private int total(int jugador) {
		return Arrays.stream(mesas[jugador]).sum();
	}
	
	private void actualizar() {
		String titulo = plugin.getConfig().getString("Messages.inventoryTitle").replace("%player%", jugadores[turno].getName());
		for(int i = 0; i < 2; i++) {
			Inventory inventario = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', titulo));
			for(int k = 0; k < 9; k++) {
				// Each player sees the rival's table in slots 0-8, their own in 9-17 and their own
				// hand in 18-21.
				inventario.setItem(k, carta(mesas[1-i][k]));
				inventario.setItem(9+k, carta(mesas[i][k]));
				inventario.setItem(18+k, k < 4 ? carta(manos[i][k]) : null);
			}
			inventario.setItem(25, new ItemStack(Material.PAPER, 1));
			inventario.setItem(26, new ItemStack(Material.BARRIER, 1));
			jugadores[i].openInventory(inventario);
		}
	}
	
	private ItemStack carta(int valor) {
		// The sign picks emerald or redstone and the size sets the stack, so -4 shows as four
		// redstone.
		return valor == 0 ? null : new ItemStack(valor > 0 ? Material.EMERALD : Material.REDSTONE, Math.abs(valor));
	}
	
	private void avisar(String clave, int ganador) {
		String mensaje = plugin.getMensaje(clave).replace("%player%", ganador == -1 ? "" : jugadores[ganador].getName());
		for(Player jugador : jugadores) {
			jugador.sendMessage(mensaje);
		}
	}
	
	private void sonido(String clave) {
		String[] separados = plugin.getConfig().getString("Config.Sounds."+clave+".sound").split(";");
		for(Player jugador : jugadores) {
			jugador.playSound(jugador.getLocation(), Sound.valueOf(separados[0]), Float.valueOf(separados[1]), Float.valueOf(separados[2]));
		}
	}
}
