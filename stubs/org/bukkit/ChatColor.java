// Stand-in for Bukkit's ChatColor: turns alternate colour codes into '§' codes.
package org.bukkit;

public class ChatColor {
	public static String translateAlternateColorCodes(char codigo, String texto) {
		return texto.replaceAll("\\Q" + codigo + "\\E([0-9a-fk-orA-FK-OR])", "§$1");
	}
}
