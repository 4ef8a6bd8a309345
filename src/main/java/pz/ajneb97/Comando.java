/*
 * Handles the pazaak command for players and the console: routes the first argument to invite,
 * accept, reload or help. Console senders may only reload; every player path first checks that the
 * player's world is not in the disabled list. An invite validates the target, range, configured
 * sound names and an optional bet, stores an Invitacion on the plugin and schedules its expiry
 * through TaskManager. Accept looks that invitation up by the accepting player's name, takes any
 * bet from both players, then registers and starts a Partida. Bets are only checked at invite
 * time; money moves on accept.
 */
package pz.ajneb97;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import pz.ajneb97.juego.Partida;
import pz.ajneb97.otros.Invitacion;
import pz.ajneb97.otros.TaskManager;

public class Comando implements CommandExecutor{

	/**
	 * Shared plugin instance that holds the config, the invitation and match registries and the
	 * economy hook used by every branch.
	 */
	private Pazaak plugin;
	
	public Comando(Pazaak plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Every player branch answers with a configured message and returns true, so Bukkit never
	 * prints the usage line for players. Only the console path can return false.
	 */
	public boolean onCommand(CommandSender sender, Command comando, String alias, String[] args) {

	    // The console gets no world check and no permission check, and only reload is accepted.
	    // Any other input returns false, which makes Bukkit show the command's usage text.
	    if (!(sender instanceof Player)) {

			if (args.length >= 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					FileConfiguration config = plugin.getConfig();
					String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Messages.prefix") + " ");
					
					plugin.reloadConfig();
					sender.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.pluginReloaded")));
					return true;
				}
			}
			
	    	return false;
	    }
		
		Player jugador = (Player)sender;

		FileConfiguration config = plugin.getConfig();
		String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Messages.prefix") + " ");
		
		// This check runs before any subcommand is parsed, so in a listed world even ops cannot
		// use reload or help in-game.
		List<String> mundos = config.getStringList("Config.disabled_worlds");
		for(int i = 0; i < mundos.size();i++) {
			if(jugador.getWorld().getName().equals(mundos.get(i)) ) {
				jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.worldDisabled")));
				return true;
			}
		}
		
		
		if(args.length >= 1) {
			if(args[0].equalsIgnoreCase("invite")) {
				if(args.length >= 2) {
					String player = args[1];
					Player jugadorInvitado = Bukkit.getPlayer(player);
					
					if(jugadorInvitado != null) {						
						if(jugadorInvitado.equals(jugador)) {
							jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.selfInvitation")));
							return true;
						}
						// Only the invited player is checked here. The inviter's own match state
						// is checked later, at accept time, for both sides.
						if(plugin.estaEnPartida(jugadorInvitado.getName())) {
							jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.alreadyPlaying")));
							return true;
						}
						
						// The radius is read as a string and parsed, so a non-integer value throws
						// NumberFormatException. A value of -1 turns off the distance check
						// entirely.
						int radio = Integer.valueOf(config.getString("Config.radius"));
						boolean pasa = false;
						
						if(radio != -1) {
							// The check is a box reaching radio blocks out on each axis, not a
							// sphere. With radius 10, a target 10 blocks east and 10 blocks up
							// still passes.
							List<Entity> entidades = jugador.getNearbyEntities(radio,radio,radio);
							for(int i = 0; i < entidades.size() ;i++) {
								if(entidades.get(i).getType().equals(EntityType.PLAYER) ) {
									Player jugadorCercano = (Player) entidades.get(i);
									if(jugadorCercano.getName().equals(jugadorInvitado.getName())) {
										pasa = true;
									}
								}
							}
						}else {
							pasa = true;
						}
						
						if(!pasa) {
							jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.playerMustBeNearby")));
							return true;
						}
						
						// Only one pending outgoing invitation is allowed per inviter, judged by
						// yaHaInvitado on the sender's name.
						if(plugin.yaHaInvitado(jugador.getName()) == false) {
							
							//Verificar sonidos
							for(String key: config.getConfigurationSection("Config.Sounds").getKeys(false)) {
								String[] separados = config.getString("Config.Sounds."+key+".sound").split(";");
								try {
									Sound.valueOf(separados[0]);
								}catch(IllegalArgumentException e) {
							        jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.soundNameError").replace("%sound%", separados[0])));
							        return true;
								}
							}
							
							// A third argument turns this into a bet invite. Any parse failure or
							// a value below 1 sends betError. For example, "abc" or "0.5" are
							// rejected, "NaN" fails the >= 1 test, and "Infinity" passes it but
							// then fails the balance check.
							if(args.length >= 3) {
								try {
									double apuesta = Double.valueOf(args[2]);

									if(apuesta >= 1) {
										
										// Vault is only required for bets; a plain invite never
										// touches the economy.
										if(Bukkit.getServer().getPluginManager().getPlugin("Vault") != null) {
											double money = plugin.getEconomy().getBalance(jugador);
											// The balance is only compared here; nothing is
											// withdrawn until the invite is accepted. For example,
											// a bet of 25 with a balance of 30 sends the invite.
											if(money >= apuesta) {
												jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.playerInvited").replace("%player%",player)));
												jugadorInvitado.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.invitationReceivedWithBet").replace("%player%",jugador.getName())
														.replace("%bet%", apuesta+"")));
												
												Invitacion invitacion = new Invitacion(jugador, jugadorInvitado,apuesta);
												plugin.agregarInvitacion(invitacion);
												
												TaskManager task = new TaskManager(plugin);
												// The invitation is keyed by the invited player's
												// name for lookup, with the inviter's name passed
												// alongside. The expire time must be an integer
												// string.
												task.invitacionTask(jugadorInvitado.getName(), jugador.getName(), Integer.valueOf(config.getString("Config.invitation_expire_time")));
												return true;
											}else {
												jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.moneyError")));
												return true;
											}
										}else {
									        jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.vaultError")));
									        return true;
										}
									}else {
								        jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.betError")));
								        return true;
									}
								}catch(NumberFormatException e) {
							        jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.betError")));
							        return true;
								}
							}
							
							jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.playerInvited").replace("%player%",player)));
							jugadorInvitado.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.invitationReceived").replace("%player%",jugador.getName())));
							
							Invitacion invitacion = new Invitacion(jugador, jugadorInvitado);
							plugin.agregarInvitacion(invitacion);
							
							TaskManager task = new TaskManager(plugin);
							task.invitacionTask(jugadorInvitado.getName(), jugador.getName(), Integer.valueOf(config.getString("Config.invitation_expire_time")));
							
							return true;
						}else {
							jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.alreadyInvited")));
							return true;
						}
					}else {
						jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.playerNotOnline").replace("%player%",player)));
						return true;
					}
				}else {
					jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.errorCommandInvite")));
					return true;
				}
			}else if(args[0].equalsIgnoreCase("reload")){
				if(jugador.isOp() || jugador.hasPermission("pazaak.admin")){
					plugin.reloadConfig();
					jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.pluginReloaded")));
					return true;
				}else{
					jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.noPermissions")));
					return true;
				}
			}else if(args[0].equalsIgnoreCase("accept")) {
				if(plugin.haSidoInvitado(jugador.getName())) {
					
					Invitacion invitacion = plugin.getInvitacion(jugador.getName());
					// Both sides are checked again because either player may have entered a match
					// since the invite was sent.
					if(plugin.estaEnPartida(jugador.getName()) || plugin.estaEnPartida(invitacion.getJugador().getName())) {
						jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.alreadyPlaying")));
						return true;
					}
				
					double apuesta = invitacion.getApuesta();
					// A bet of zero starts the match straight away without touching the economy.
					if(apuesta == 0) {
						invitacion.setFinalizada();
						Player player = invitacion.getJugador();
						
						// The invitation is removed using the inviter's name, although it was
						// looked up by the invited player's name.
						plugin.removerInvitacion(player.getName());
						// The accepting player is passed first and the inviter second, with a
						// stake of 0.
						Partida partida = new Partida(jugador,player,0);
						plugin.agregarPartida(partida);
						partida.iniciar(plugin);
					}else {
						double money = plugin.getEconomy().getBalance(jugador);
						if(money >= apuesta) {
							Player player = invitacion.getJugador();
							
							// Both balances are checked before any withdrawal, so a short inviter
							// stops the match before either player is charged.
							if(plugin.getEconomy().getBalance(player) < apuesta) {
								player.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.moneyError")));
								jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.moneyError")));
								return true;
							}
							
							// The acceptor is charged first. If that transaction fails, nothing
							// has moved yet and the command stops.
							if(!plugin.getEconomy().withdrawPlayer(jugador, apuesta).transactionSuccess()) {
								jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.moneyErrorAcceptInvitation").replace("%money%", apuesta+"")));
								return true;
							}
							// If the inviter's withdrawal fails after the acceptor was charged,
							// the acceptor's stake is deposited back. This keeps money from being
							// lost when a match never starts.
							if(!plugin.getEconomy().withdrawPlayer(player, apuesta).transactionSuccess()) {
								plugin.getEconomy().depositPlayer(jugador, apuesta);
								player.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.moneyError")));
								return true;
							}
							
							// The invitation is finished and removed only after both stakes are
							// held, so a failed payment leaves it pending and it can be accepted
							// again.
							invitacion.setFinalizada();
							
							plugin.removerInvitacion(player.getName());
							Partida partida = new Partida(jugador,player,apuesta);
							plugin.agregarPartida(partida);
							partida.iniciar(plugin);
						}else {
							// This branch has no return of its own; it falls through to the final
							// return true.
							jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.moneyErrorAcceptInvitation").replace("%money%", apuesta+"")));
						}
					}
				}else {
					jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.noInvitation")));
					return true;
				}
			}else if(args[0].equalsIgnoreCase("help")){
				// Help is limited to op or pazaak.admin holders. Other players get noPermissions,
				// even though invite and accept need no permission.
				if(jugador.isOp() || jugador.hasPermission("pazaak.admin")){
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[ [ &2[ [ &8[ [ &9PAZAAK &8] ] &2] ] &8] ]"));
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak invite <player> <bet(optional)> &8» &7Invites a player to play Pazaak."));
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak accept &8» &7Accepts the last Pazaak invitation you've received."));
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak help &8» &7Shows this message."));
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak reload &8» &7Reloads the config"));
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[ [ &2[ [ &8[ [ &9PAZAAK &8] ] &2] ] &8] ]"));
					return true;
				}else{
					jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.noPermissions")));
					return true;
				}
			}else {
				// Any other first argument is answered with commandNotExists rather than help.
				jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.commandNotExists")));
				return true;
			}
		}else {
			// Running the command with no arguments shows the same admin-only help as the help
			// subcommand.
			if(jugador.isOp() || jugador.hasPermission("pazaak.admin")){
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[ [ &2[ [ &8[ [ &9PAZAAK &8] ] &2] ] &8] ]"));
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak invite <player> <bet(optional)> &8» &7Invites a player to play Pazaak."));
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak accept &8» &7Accepts the last Pazaak invitation you've received."));
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak help &8» &7Shows this message."));
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6/pazaak reload &8» &7Reloads the config"));
				jugador.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[ [ &2[ [ &8[ [ &9PAZAAK &8] ] &2] ] &8] ]"));
				return true;
			}else {
				jugador.sendMessage(prefix+ChatColor.translateAlternateColorCodes('&', config.getString("Messages.noPermissions")));
				return true;
			}
		}
		
		
		// This is reached only through the accept branch, when the acceptor cannot cover the bet
		// or the match has started.
		return true;
	}
	
}
