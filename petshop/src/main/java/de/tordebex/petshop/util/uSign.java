/*
 * Checks sign lines against the shop layouts. valid expects "Pet Shop" first, a pet on the second
 * line and integers on the third and fourth. validPlayerShop expects a pet on the third line and
 * an integer on the fourth. A pet is accepted by its entity name, its translated name, a villager
 * profession or an ocelot type.
 */
package de.tordebex.petshop.util;

import de.tordebex.petshop.Petshop;

import org.bukkit.DyeColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Villager;

public class uSign {

	private Petshop ps;

	public uSign(Petshop instance) {
		this.ps = instance;
	}

	public boolean valid(String[] lines) {
		if (lines[0].equalsIgnoreCase("Pet Shop")) {
			if (validPet(lines[1])) {
				if (isInteger(lines[2]) && isInteger(lines[3])) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean validPlayerShop(String[] lines) {
		if (lines[0].equalsIgnoreCase("Pet Shop")) {
			if (validPet(lines[2])) {
				if (isInteger(lines[3])) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean validPetBarn(String[] lines) {
		return false;
	}

	private boolean validPet(String name) {
		// Only the part before the first colon is checked, so "Sheep:red" is tested as "Sheep".
		String pet = name.split(":")[0];

		EntityType e = EntityType.fromName(pet);
		if (e != null) {
			return true;
		}
		if (this.ps.getTranslation().getPetByName(pet) != null) {
			return true;
		}
		if (validVillager(pet)) {
			return true;
		}
		if (validOcelot(pet)) {
			return true;
		}

		return false;
	}

	public boolean validVillager(String profession) {
		try {
			Villager.Profession.valueOf(profession.toUpperCase());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public boolean validOcelot(String cattype) {
		try {
			Ocelot.Type.valueOf(cattype.toUpperCase());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public boolean validColor(String color) {
		try {
			DyeColor.valueOf(color.toUpperCase());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private boolean isInteger(String value) {
		try {
			// Numbers outside the int range also fail, since parseInt throws for them.
			Integer.parseInt(value);
		} catch (Throwable nfe) {
			return false;
		}
		return true;
	}
}
