/*
 * Collects pet orders as PetData entries with counts and spawns them for a player. addOrder merges
 * an equal order into the stored entry's count, deliverPets spawns every entry, and deliverPet
 * spawns one entry and drops it from the list. Each spawned entity is tamed to the player if it
 * can be and gets its metadata from PetConverter.
 */
package de.tordebex.petshop.util;

import de.tordebex.petshop.util.store.data.PetData;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;

public class Deliverer {

	private List<PetData> type = new LinkedList<PetData>();

	public Deliverer(PetData data) {
		data.setCount(1);
		this.type.add(data);
	}

	public void deliverPets(Location l, Player p) {
		for (PetData pet : type) {
			deliverPets(l, pet, p);
		}
	}

	private void deliverPets(Location l, PetData pet, Player p) {
		for (int i = 0; i < pet.getCount(); i++) {
			// valueOf throws unless the stored pet type is an exact EntityType constant name.
			Entity e = l.getWorld().spawnEntity(l, EntityType.valueOf(pet.getPetType()));
			if (e instanceof Tameable) {
				((Tameable) e).setTamed(true);
				((Tameable) e).setOwner(p);
			}
			PetConverter.addPetData2Entity(e, pet);
		}
	}

	public void addOrder(PetData pet) {
		if (type.contains(pet)) {
			for (PetData data : type) {
				if (data.equals(pet)) {
					data.setCount(data.getCount() + 1);
					return;
				}
			}
		}
		pet.setCount(1);
		type.add(pet);
	}

	/**
	 * Spawns the queued pets equal to pet and drops them from the order; pet must have been bought.
	 */
	public void deliverPet(Location l, PetData pet, Player p) {
		deliverPets(l, type.remove(type.indexOf(pet)), p);
	}

	public boolean hasBought(PetData pet) {
		return type.contains(pet);
	}
}
