// Stand-in for Bukkit's Inventory, printed in rows.
package org.bukkit.inventory;

public record Inventory(String titulo, ItemStack[] items) {
	public Inventory(int tamano, String titulo) {
		this(titulo, new ItemStack[tamano]);
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public String toString() {
		String texto = titulo.replaceAll("§.", "");
		for(int i = 0; i < items.length; i++) {
			texto += (i % 9 == 0 ? "\n" : " ") + (items[i] == null ? "--" : items[i]);
		}
		return texto;
	}
}
