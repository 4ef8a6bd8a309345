// Stand-in for Bukkit's Player: prints what it is told, hears and sees.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements Entity, CommandSender {
	public final List<String> mensajes = new ArrayList<>();
	public boolean op;
	public Inventory abierto;
	public World mundo;
	public double x, y, z;
	private final String nombre;

	public Player(String nombre, World mundo) {
		this.nombre = nombre;
		this.mundo = mundo;
	}

	public String getName() {
		return nombre;
	}

	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public World getWorld() {
		return mundo;
	}

	/**
	 * Gives null, unlike Bukkit, which returns the player's location.
	 */
	public Location getLocation() {
		return null;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ignores the permission name and answers op alone.
	 */
	public boolean hasPermission(String permiso) {
		return op;
	}

	public void sendMessage(String mensaje) {
		mensajes.add(mensaje);
		System.out.println(nombre + ": " + mensaje.replaceAll("§.", ""));
	}

	public void playSound(Location donde, Sound sonido, float volumen, float tono) {
		System.out.println(nombre + " hears " + sonido);
	}

	public void openInventory(Inventory inventario) {
		abierto = inventario;
		System.out.println(nombre + " sees " + inventario);
	}

	public void closeInventory() {
		abierto = null;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		return Bukkit.getServer().jugadores.values().stream().filter(otro -> otro != this && otro.mundo == mundo
				&& Math.abs(otro.x - this.x) <= x && Math.abs(otro.y - this.y) <= y && Math.abs(otro.z - this.z) <= z).<Entity>map(otro -> otro).toList();
	}
}
