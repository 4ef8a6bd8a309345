// Stand-in for Bukkit's Inventory, printed in rows.
package org.bukkit.inventory;

public record Inventory(String titulo, ItemStack[] items) {
	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public String toString() {
		String texto = titulo.replaceAll("§.", "");
		for(int i = 0; i < items.length; i++) {
			texto += (i % 9 == 0 ? "\n" : " ") + (items[i] == null ? "--" : items[i]);
		}
		return texto;
	}
}
