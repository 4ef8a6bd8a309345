// Stand-in for Bukkit's Material: the items of the game's screen.
package org.bukkit;

/**
 * Only four of Bukkit's materials.
 */
public enum Material {
	EMERALD, REDSTONE, PAPER, BARRIER
}
