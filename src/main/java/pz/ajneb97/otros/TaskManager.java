/*
 * Expires an invitation after segundos seconds (20 ticks each) unless it was finalized by then,
 * removing the sender's invitations and telling both players.
 */
package pz.ajneb97.otros;

import org.bukkit.Bukkit;

import pz.ajneb97.Pazaak;

public class TaskManager {

	private Pazaak plugin;
	
	public TaskManager(Pazaak plugin) {
		this.plugin = plugin;
	}
	
	public void invitacionTask(String invitado, String jugador, int segundos) {
		// Looked up now, so the invitation must be added before this call.
		Invitacion invitacion = plugin.getInvitacion(invitado);
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
			if(!invitacion.isFinalizada()) {
				plugin.removerInvitacion(jugador);
				String mensaje = plugin.getMensaje("invitationExpired");
				invitacion.getJugador().sendMessage(mensaje);
				invitacion.getInvitado().sendMessage(mensaje);
			}
		}, segundos * 20L);
	}
}
