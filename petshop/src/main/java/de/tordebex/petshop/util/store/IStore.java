/*
 * Defines the pet storage operations, keyed by player, that each backend implements. It also holds
 * the plugin instance and the Identifier naming which backend a subclass is. DBStore and FileStore
 * extend it, and both reach the plugin through getPetshop().
 */
package de.tordebex.petshop.util.store;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.store.data.PetData;
import de.tordebex.petshop.util.store.data.UserStore;

import java.util.ArrayList;

import org.bukkit.OfflinePlayer;

public abstract class IStore {

	private Petshop ps;

	public Identifier identifier;

	public IStore(Petshop instance, Identifier identifier) {
		ps = instance;
		this.identifier = identifier;
	}

	public abstract void addPet2Store(OfflinePlayer player, PetData entity);

	/**
	 * This is the short form for pets without meta data; both subclasses pass null to the
	 * three-argument form.
	 */
	public abstract PetData subPet2Store(OfflinePlayer player, String petType);

	public abstract PetData subPet2Store(OfflinePlayer player, String petType,
			String metaData);

	public abstract UserStore getStoreOfPlayer(OfflinePlayer player);

	public abstract void setStoreOfPlayer(OfflinePlayer player,
			ArrayList<PetData> store);

	public abstract void loadStoreOfPlayer(OfflinePlayer player);

	public abstract void save();

	public abstract void purge();

	// getter
	public Petshop getPetshop() {
		return ps;
	}
}
