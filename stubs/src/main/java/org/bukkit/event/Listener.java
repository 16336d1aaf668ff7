package org.bukkit.event;

/**
 * Stand-in for a class whose @EventHandler methods take events.
 */
public interface Listener {
}
