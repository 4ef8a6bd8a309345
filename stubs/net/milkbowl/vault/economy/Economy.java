// Stand-in for Vault's Economy: balances kept in memory by player name.
package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

/**
 * Vault's Economy is an interface.
 */
public class Economy {
	private final Map<String, Double> saldos = new HashMap<>();

	public double getBalance(Player jugador) {
		return saldos.getOrDefault(jugador.getName(), 0.0);
	}

	public EconomyResponse withdrawPlayer(Player jugador, double cantidad) {
		return getBalance(jugador) < cantidad ? new EconomyResponse(false) : depositPlayer(jugador, -cantidad);
	}

	public EconomyResponse depositPlayer(Player jugador, double cantidad) {
		saldos.put(jugador.getName(), getBalance(jugador) + cantidad);
		return new EconomyResponse(true);
	}
}
