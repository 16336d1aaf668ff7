/*
 * Keeps per-player pet counts in a map from player name to a map from EntityType to count, backed
 * by store.yml in the plugin's data folder. loadStoreOfPlayer copies a player's counts from the
 * loaded YAML into the map, and the add and sub methods change only the map. saveStores writes the
 * map back and saves the file. purge empties both and blocks later saves.
 */
package de.tordebex.petshop.util.store;

import de.tordebex.petshop.Petshop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public class Store {

	private final HashMap<String, HashMap<EntityType, Integer>> store;
	private final Petshop ps;
	private YamlConfiguration config;
	private File storedat;

	public String identifier = "FLATFILE";

	/**
	 * The cleanup field's initializer runs before this body even though it is declared below, so
	 * values set in the catch blocks stay.
	 */
	public Store(final Petshop instance) {
		this.store = new HashMap<String, HashMap<EntityType, Integer>>();

		this.ps = instance;
		this.storedat = new File(this.ps.getDataFolder(), "store.yml");
		this.config = new YamlConfiguration();
		// An empty file is created first so load always has something to read. Read or parse
		// errors are only printed, and the store then starts from an empty config that
		// saveStores does not write over the file.
		try {
			if (!this.storedat.exists()) {
				this.storedat.getParentFile().mkdirs();
				this.storedat.createNewFile();
			}
			this.config.load(this.storedat);
		} catch (final IOException e) {
			e.printStackTrace();
			// Set only when the file exists, so if it could not even be created, later saves are
			// still tried.
			this.cleanup = this.storedat.exists();
		} catch (final InvalidConfigurationException e) {
			e.printStackTrace();
			this.cleanup = true;
		}
	}

	/**
	 * Set by purge, or when store.yml is there but could not be read, and never cleared again, so
	 * saveStores then writes nothing for the rest of this object's life.
	 */
	private boolean	cleanup	= false;

	/**
	 * Keys absent from the map stay in the config as loaded, so players never loaded keep their
	 * file values; save errors are only printed.
	 */
	public void saveStores() {
		if(this.cleanup) {
			return;
		}
		for (final String player : this.store.keySet()) {
			for (final EntityType pet : this.store.get(player).keySet()) {
				// The path is the player name, a dot and the enum name, e.g. player + ".PIG", the
				// same path loadStoreOfPlayer reads.
				this.config.set(player + "." + pet.name(), this.store.get(player).get(pet));
			}
		}
		try {
			this.config.save(this.storedat);

		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The store check cannot fail because the field is final and set in the constructor; a null
	 * player or type gives false, otherwise true.
	 */
	public boolean add2Store(final String player, final EntityType type) {
		if (this.store != null && player != null && type != null) {
			if (this.store.containsKey(player)) {
				if (this.store.get(player).containsKey(type)) {
					int count = this.store.get(player).get(type);
					count++;
					this.store.get(player).remove(type);
					this.store.get(player).put(type, count);
				} else {
					this.store.get(player).put(type, 1);
				}
				return true;
			} else {
				// An unloaded player gets a map holding only this type at 1, without reading the
				// file, so a later save writes 1 to that key.
				final HashMap<EntityType, Integer> creatures = new HashMap<EntityType, Integer>();
				creatures.put(type, 1);
				this.store.put(player, creatures);
				return true;
			}
		}
		return false;
	}

	/**
	 * False for an unloaded player, a missing type or a count of 0, so counts stop at zero: 1 goes
	 * to 0, then the next call returns false.
	 */
	public boolean sub2Store(final String player, final EntityType type) {
		if (!this.store.containsKey(player)) {
			return false;
		}
		if (this.store.get(player).containsKey(type)) {
			int count = this.store.get(player).get(type);
			if (count == 0) {
				return false;
			}
			count--;
			this.store.get(player).remove(type);
			this.store.get(player).put(type, count);
			return true;
		} else {
			return false;
		}

	}

	/**
	 * In-memory counts win over the file for a loaded player. Otherwise every EntityType gets an
	 * entry, 0 if the file has none, so later lookups by any type succeed.
	 */
	public void loadStoreOfPlayer(final String player) {
		if (this.store.containsKey(player)) {
			return;
		} else {
			final HashMap<EntityType, Integer> creatures = new HashMap<EntityType, Integer>();
			for (final EntityType type : EntityType.values()) {
				final int pet = this.config.getInt(player + "." + type.name(), 0);
				creatures.put(type, pet);
			}
			this.store.put(player, creatures);
		}
	}

	public final Petshop getPetshop() {
		return this.ps;
	}

	public int getPetCount(final String player, final EntityType type) {
		if (!this.store.containsKey(player)) {
			return 0;
		}
		final Integer count = this.store.get(player).get(type);

		return count != null ? count : 0;
	}

	/**
	 * Needs the player loaded and the type present, else a null is unboxed and
	 * NullPointerException is thrown. No bounds: 2 plus 3 gives 5, and 2 plus -3 gives -1.
	 */
	public void add2Store(final String name, final EntityType type, int count) {
		count += this.store.get(name).get(type);
		this.store.get(name).remove(type);
		this.store.get(name).put(type, count);
	}

	/**
	 * Setting cleanup first makes every later saveStores return at once. Deleting, recreating and
	 * reloading the file leaves config with no keys.
	 */
	public void purge() {
		this.cleanup = true;
		this.store.clear();
		this.storedat.delete();
		this.config = null;
		this.config = new YamlConfiguration();
		try {
			if (!this.storedat.exists()) {
				this.storedat.getParentFile().mkdirs();
				this.storedat.createNewFile();
			}
			this.config.load(this.storedat);
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final InvalidConfigurationException e) {
			e.printStackTrace();
		}
		this.store.clear();
	}

}
