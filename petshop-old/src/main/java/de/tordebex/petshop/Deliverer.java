package de.tordebex.petshop;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Holds one player's pending pet order, mapping each entity type to how many are still to be
 * spawned.
 */
public class Deliverer {

	private HashMap<EntityType, Integer> type = new HashMap<EntityType, Integer>();

	public Deliverer(String pet, int count) {
		type.put(EntityType.fromName(pet), count);
	}

	/**
	 * delivers all ordered pets
	 * 
	 * @param l place where pets will be spawned
	 */
	public void deliverPets(Location l) {
		// All pets spawn at the same location. The map is left as it is, so the caller drops the
		// whole Deliverer afterwards (Petshop.deliver removes the queue entry).
		for (EntityType pet : type.keySet())
			for (int i = 0; i < type.get(pet); i++)
				l.getWorld().spawnCreature(l, pet);
	}

	/**
	 * checks if a specific pet was bought
	 * 
	 * @param t pet entity type
	 * @return true if you bought it
	 */
	public boolean hasBought(EntityType t) {
		return type.containsKey(t);
	}

	/**
	 * delivers a specific pet and removes it from the order
	 * 
	 * @param l   place where pets will be spawned
	 * @param pet pet entity type
	 */
	public void deliverPets(Location l, EntityType pet) {
		for (int i = 0; i < type.get(pet); i++)
			l.getWorld().spawnCreature(l, pet);
		// The type is removed only after spawning, so hasBought returns false for it from then on.
		type.remove(pet);
	}

	/**
	 * adds an order; if the pet is already ordered the amount is added
	 * 
	 * @param pet   animal to buy
	 * @param count amount of animals
	 */
	public void addOrder(String pet, int count) {
		// An existing entry is merged: 2 cows already ordered plus an order of 3 leaves 5.
		if (type.containsKey(EntityType.fromName(pet))) {
			count += type.get(EntityType.fromName(pet));
			type.remove(EntityType.fromName(pet));
			this.type.put(EntityType.fromName(pet), count);
		} else
			type.put(EntityType.fromName(pet), count);
	}
}
