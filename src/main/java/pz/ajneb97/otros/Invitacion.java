/*
 * Holds one invitation from jugador to invitado with a bet, 0 when none is given; finalizada can
 * only be switched on, and the expiry task skips invitations that have it.
 */
package pz.ajneb97.otros;

import org.bukkit.entity.Player;

public class Invitacion {

	private Player jugador;
	private Player invitado;
	private double apuesta;
	private boolean finalizada;
	
	public Invitacion(Player jugador, Player invitado) {
		this(jugador, invitado, 0);
	}
	
	public Invitacion(Player jugador, Player invitado, double apuesta) {
		this.jugador = jugador;
		this.invitado = invitado;
		this.apuesta = apuesta;
	}
	
	public Player getJugador() {
		return jugador;
	}
	
	public Player getInvitado() {
		return invitado;
	}
	
	public double getApuesta() {
		return apuesta;
	}
	
	public boolean isFinalizada() {
		return finalizada;
	}
	
	public void setFinalizada() {
		this.finalizada = true;
	}
}
