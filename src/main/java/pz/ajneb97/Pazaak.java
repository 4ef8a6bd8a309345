/*
 * Plug-in entry point that keeps the server-wide lists of pending invitations and running games,
 * which the command executor, the expiry task and each Partida read and change through the methods
 * below. onEnable must run first: it loads the config, hooks the pazaak command to Comando, looks
 * up the economy and registers this class for inventory clicks. Clicks from a player found in a
 * game are cancelled and passed on to that game by raw slot number.
 */
package pz.ajneb97;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;

import pz.ajneb97.juego.Partida;
import pz.ajneb97.otros.Invitacion;

public class Pazaak extends JavaPlugin implements Listener{

	private ArrayList<Invitacion> invitaciones = new ArrayList<>();
	private ArrayList<Partida> partidas = new ArrayList<>();
	private Economy economy;
	
	public void onEnable() {
		saveDefaultConfig();
		getCommand("pazaak").setExecutor(new Comando(this));
		economy = getServer().getServicesManager().load(Economy.class);
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	public String getMensaje(String clave) {
		// Joins Messages.prefix, a space and Messages.<clave>, then turns '&' colour codes into
		// section-sign codes, so '&aHi' becomes a green 'Hi'.
		return ChatColor.translateAlternateColorCodes('&', getConfig().getString("Messages.prefix") + " " + getConfig().getString("Messages."+clave));
	}
	
	public Economy getEconomy() {
		return economy;
	}
	
	public void agregarInvitacion(Invitacion invitacion) {
		invitaciones.add(invitacion);
	}
	
	public void removerInvitacion(String jugador) {
		// Drops every invitation sent by that name, not only the first.
		invitaciones.removeIf(invitacion -> invitacion.getJugador().getName().equals(jugador));
	}
	
	public boolean yaHaInvitado(String jugador) {
		return invitaciones.stream().anyMatch(invitacion -> invitacion.getJugador().getName().equals(jugador));
	}
	
	public boolean haSidoInvitado(String invitado) {
		return getInvitacion(invitado) != null;
	}
	
	public Invitacion getInvitacion(String invitado) {
		// reduce keeps the last match, so when one player holds two invitations the one added most
		// recently is returned.
		return invitaciones.stream().filter(invitacion -> invitacion.getInvitado().getName().equals(invitado)).reduce((primera, ultima) -> ultima).orElse(null);
	}
	
	public void agregarPartida(Partida partida) {
		partidas.add(partida);
	}
	
	public void removerPartida(Partida partida) {
		partidas.remove(partida);
	}
	
	public Partida getPartida(String jugador) {
		return partidas.stream().filter(partida -> partida.tieneJugador(jugador)).findFirst().orElse(null);
	}
	
	public boolean estaEnPartida(String jugador) {
		return getPartida(jugador) != null;
	}
	
	@EventHandler
	public void alClickear(InventoryClickEvent event) {
		Player jugador = (Player) event.getWhoClicked();
		Partida partida = getPartida(jugador.getName());
		if(partida != null) {
			// Cancelled for any slot, including the player's own inventory below the 27-slot
			// screen; Partida ignores the slots it does not use.
			event.setCancelled(true);
			partida.click(jugador, event.getRawSlot());
		}
	}
}
