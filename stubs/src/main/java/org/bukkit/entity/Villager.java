package org.bukkit.entity;

/**
 * Stand-in for the game's villager and its profession.
 */
public class Villager extends Entity {

	public enum Profession {
		FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER;
	}

	private Profession profession = Profession.FARMER;

	public Profession getProfession() {
		return profession;
	}

	public void setProfession(Profession profession) {
		this.profession = profession;
	}
}
