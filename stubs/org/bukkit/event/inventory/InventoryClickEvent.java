// Stand-in for Bukkit's InventoryClickEvent; no item moves here.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public record InventoryClickEvent(Player getWhoClicked, int getRawSlot) {
	/**
	 * Ignored here; Bukkit cancels the click.
	 */
	public void setCancelled(boolean cancelado) {
	}
}
