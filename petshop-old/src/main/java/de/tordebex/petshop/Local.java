/*
 * Groups two kinds of keys that Petshop uses to index its config-loaded text map: message keys,
 * and Animal keys for pet display names. The two static methods translate between Bukkit entity
 * types and the Animal constants.
 */
package de.tordebex.petshop;

import org.bukkit.entity.EntityType;

public enum Local {
	cantspawn,
	cantspawnPet,
	spawnsuccess,
	spawnsuccessPet,
	successfulsave2Store,
	nopermission,
	nomoney,
	nobuy,
	nosell,
	nointeract,
	cantrecognize,
	isEmtpy,
	createshop,
	buysuccess,
	sellsuccess,
	nothing2spawn,
	AnimalCow,
	AnimalSheep,
	AnimalMushroomCow,
	AnimalWolf,
	AnimalChicken,
	AnimalPig,
	AnimalVillager,
	AnimalSquid,
	AnimalSnowman,
	AnimalOcelot,
	AnimalIronGolem;

	/**
	 * translates the EntityType to its Local constant
	 * 
	 * @param type erntity's type
	 * @return Local constant of the entity type, or null if there is none
	 */
	public static Local getPetByName(EntityType type) {
		// A null type returns null here, because a switch on a null enum would throw
		// NullPointerException.
		if (type == null) return null;
		switch (type) {
			case COW:
				return AnimalCow;
			case MUSHROOM_COW:				
				return AnimalMushroomCow;
			case CHICKEN:
				return AnimalChicken;
			case SHEEP:
				return AnimalSheep;
			case WOLF:
				return AnimalWolf;
			case PIG:
				return AnimalPig;
			case VILLAGER:
				return AnimalVillager;
			case SQUID:
				return AnimalSquid;
			case SNOWMAN:
				return AnimalSnowman;
			case OCELOT:
				return AnimalOcelot;
			case IRON_GOLEM:
				return AnimalIronGolem;
			// Any type without an Animal constant, such as ZOMBIE, yields null, and Petshop.Local
			// then falls back to the raw animal name.
			default:
				return null;
		}
	}
	
	/**
	 * Inverse of getPetByName over the eleven Animal constants; message keys such as nobuy reach
	 * the default and give null.
	 */
	public static EntityType getPetByLocal(Local l) {
		if (l == null) return null;
		switch (l) {
			case AnimalCow:
				return EntityType.COW;
			case AnimalChicken:
				return EntityType.CHICKEN;
			case AnimalSheep:
				return EntityType.SHEEP;
			case AnimalPig:
				return EntityType.PIG;
			case AnimalWolf:
				return EntityType.WOLF;
			case AnimalMushroomCow:
				return EntityType.MUSHROOM_COW;
			case AnimalSnowman:
				return EntityType.SNOWMAN;
			case AnimalSquid:
				return EntityType.SQUID;
			case AnimalVillager:
				return EntityType.VILLAGER;
			case AnimalOcelot:
				return EntityType.OCELOT;
			case AnimalIronGolem:
				return EntityType.IRON_GOLEM;
			default:
				return null;
		}
	}
}
