// Stand-in for Bukkit's Location; Player keeps the place.
package org.bukkit;

/**
 * Empty, unlike Bukkit's Location, which holds world and coordinates.
 */
public class Location {
}
