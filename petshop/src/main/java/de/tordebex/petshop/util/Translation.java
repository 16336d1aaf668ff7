/*
 * Maps pets and status codes to display text from a configuration section. The constructor builds
 * a reverse table from display name to the "TYPE.META" key. That table comes from the "pet"
 * section or, if there is none, is generated from EntityType and the ocelot, villager and sheep
 * subtypes. getPetByName reads the table, while the other getters look up the section directly,
 * with built-in fallbacks.
 */
package de.tordebex.petshop.util;

import de.tordebex.petshop.util.store.data.PetData;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.DyeColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Villager;

public class Translation {

	public enum Status {
		nopermission, nomoney, shopempty, notrade, buysuccess, cantrecognize, stored, cantspawn, delivered, created;
	}

	/**
	 * Keyed by display name. If two keys share a display name, the one met later in the loop over
	 * values wins.
	 */
	private HashMap<String, String> petTranslation = new HashMap<String, String>();

	private ConfigurationSection config;

	public Translation(ConfigurationSection config) {
		this.config = config;
		Map<String, Object> values;
		ConfigurationSection section = config.getConfigurationSection("pet");
		if (section != null) {
			values = section.getValues(true);
		} else {
			values = new HashMap<String, Object>();
			for (EntityType type : EntityType.values()) {
				if (type.equals(EntityType.OCELOT)) {
					for (Ocelot.Type subtype : Ocelot.Type.values()) {
						values.put(type.name() + "." + subtype.name(), subtype.name());
					}
				}

				if (type.equals(EntityType.VILLAGER)) {
					for (Villager.Profession subtype : Villager.Profession.values()) {
						values.put(type.name() + "." + subtype.name(), subtype.name());
					}
				}

				if (type.equals(EntityType.SHEEP)) {
					for (DyeColor subtype : DyeColor.values()) {
						// Sheep names get the type prefix, so SHEEP.RED maps to SHEEP_RED,
						// matching the fallback of getPetTranslation.
						values.put(type.name() + "." + subtype.name(), type.name() + "_" + subtype.name());
					}
				}

				values.put(type.name() + ".null", type.name());
			}
		}
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			this.petTranslation.put(String.valueOf(entry.getValue()), entry.getKey());
		}
	}

	public String getPetTranslation(PetData data) {
		String meta = (data.getMetaData() == null) ? "null" : data.getMetaData();
		// Example: SHEEP with metadata RED reads pet.SHEEP.RED and falls back to SHEEP_RED.
		// Without metadata it reads pet.SHEEP.null and falls back to SHEEP_null.
		return this.config.getString("pet." + data.getPetType() + "." + meta, data.getPetType() + "_" + data.getMetaData());
	}

	public String getStatusTranslation(Status status) {
		return this.config.getString("status." + status.name(), status.name());
	}

	public String getStatusTranslationMeta(PetData data, Status status, String player) {
		return getStatusTranslation(status).replaceAll("%pet%", getPetTranslation(data)).replaceAll("%player%", player);
	}

	public String getPetByName(String name) {
		return this.petTranslation.get(name);
	}
}
