package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for an animal that a player can tame; Animals holds the state.
 */
public interface Tameable {

	boolean isTamed();

	void setTamed(boolean tamed);

	OfflinePlayer getOwner();

	void setOwner(OfflinePlayer owner);
}
