package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for an animal: grown-up or a baby, and the tamed state that the Tameable ones use.
 */
public class Animals extends Entity {

	private boolean adult = true;
	private boolean tamed;
	private OfflinePlayer owner;

	public boolean isAdult() {
		return adult;
	}

	public void setBaby() {
		adult = false;
	}

	public boolean isTamed() {
		return tamed;
	}

	public void setTamed(boolean tamed) {
		this.tamed = tamed;
	}

	public OfflinePlayer getOwner() {
		return owner;
	}

	public void setOwner(OfflinePlayer owner) {
		this.owner = owner;
	}
}
