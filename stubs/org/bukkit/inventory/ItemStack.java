// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material getType, int getAmount) {
	public String toString() {
		return getType + "x" + getAmount;
	}
}
