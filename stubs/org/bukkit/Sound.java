// Stand-in for Bukkit's Sound: the names that config.yml uses.
package org.bukkit;

/**
 * Only two names, so valueOf throws for any other.
 */
public enum Sound {
	UI_BUTTON_CLICK, ENTITY_PLAYER_LEVELUP
}
