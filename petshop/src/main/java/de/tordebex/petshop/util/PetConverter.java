/*
 * Converts between live entities and PetData. Entity2PetData reads an entity's type name and, for
 * villagers, sheep and ocelots, its profession, color or cat type. addPetData2Entity writes that
 * metadata back onto a spawned entity. Metadata is stored as enum constant names, so the round
 * trip parses them back with valueOf.
 */
package de.tordebex.petshop.util;

import de.tordebex.petshop.util.store.data.PetData;

import org.bukkit.DyeColor;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;

public class PetConverter {

	public static PetData Entity2PetData(Entity entity) {
		PetData data = new PetData();
		if (entity instanceof Villager) {
			Villager v = (Villager) entity;
			data.setPetType(EntityType.VILLAGER.name());
			data.setMetaData(v.getProfession().name());
		}

		if (entity instanceof Sheep) {
			Sheep s = (Sheep) entity;
			data.setPetType(EntityType.SHEEP.name());
			// Stores the enum name, for example RED for a red sheep, which addPetData2Entity later
			// reads back.
			data.setMetaData(s.getColor().name());
		}

		if (entity instanceof Ocelot) {
			Ocelot o = (Ocelot) entity;
			data.setPetType(EntityType.OCELOT.name());
			data.setMetaData(o.getCatType().name());
		}

		// MushroomCow is a subtype of Cow, so the nested check keeps mooshrooms from being stored
		// as plain cows.
		if (entity instanceof Cow) {
			if (entity instanceof MushroomCow) {
				data.setPetType(EntityType.MUSHROOM_COW.name());
			} else {
				data.setPetType(EntityType.COW.name());
			}
		}

		if (entity instanceof Pig) {
			data.setPetType(EntityType.PIG.name());
		}

		if (entity instanceof IronGolem) {
			data.setPetType(EntityType.IRON_GOLEM.name());
		}

		if (entity instanceof Chicken) {
			data.setPetType(EntityType.CHICKEN.name());
		}

		if (entity instanceof Wolf) {
			data.setPetType(EntityType.WOLF.name());
		}

		if (entity instanceof Snowman) {
			data.setPetType(EntityType.SNOWMAN.name());
		}

		if (entity instanceof Squid) {
			data.setPetType(EntityType.SQUID.name());
		}

		// Entities of any type not listed above yield null rather than a PetData with no type.
		if (data.getPetType() == null) {
			return null;
		}

		return data;
	}

	/**
	 * Applies stored metadata to a freshly spawned entity and also rewrites the pet type in data;
	 * other entity types, and pets without metadata, are left unchanged.
	 */
	public static void addPetData2Entity(Entity entity, PetData data) {
		// The metadata null check lets pets stored without metadata spawn with the entity's own
		// defaults.
		if (entity instanceof Villager && data.getMetaData() != null) {
			Villager v = (Villager) entity;
			data.setPetType(EntityType.VILLAGER.name());
			v.setProfession(Villager.Profession.valueOf(data.getMetaData().toUpperCase()));
		}

		if (entity instanceof Sheep && data.getMetaData() != null) {
			Sheep s = (Sheep) entity;
			data.setPetType(EntityType.SHEEP.name());
			// Example: metadata "red" is upper-cased to RED and sets DyeColor.RED. A name that is
			// no DyeColor constant makes valueOf throw IllegalArgumentException.
			s.setColor(DyeColor.valueOf(data.getMetaData().toUpperCase()));
		}

		if (entity instanceof Ocelot && data.getMetaData() != null) {
			Ocelot o = (Ocelot) entity;
			data.setPetType(EntityType.OCELOT.name());
			o.setCatType(Ocelot.Type.valueOf(data.getMetaData().toUpperCase()));
		}
	}
}
