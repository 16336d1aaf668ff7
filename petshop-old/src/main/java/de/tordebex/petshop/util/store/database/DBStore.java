/*
 * Keeps pet counts in a database through the plugin's Ebean server, with one UserStoreDAO row per
 * player name and EntityStoreDAO rows per type name. The inherited constructor still creates and
 * loads store.yml. The counting methods look up the user by name and use the first match. They
 * change or add the entry, then save the entry followed by the user. Load, save and purge are
 * overridden with empty bodies, so the inherited map and file are not written.
 */
package de.tordebex.petshop.util.store.database;

import com.avaje.ebean.annotation.Transactional;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.store.Store;

import java.util.List;

import javax.persistence.PersistenceException;

import org.bukkit.entity.EntityType;

public class DBStore extends Store {

	public DBStore(final Petshop instance) {
		super(instance);
		this.identifier = "DATABASE";
		// A failing row count is taken to mean the tables are absent, and installDDL is run.
		try {
			this.getPetshop().getDatabase().find(UserStoreDAO.class).findRowCount();
		} catch (final PersistenceException e) {
			this.getPetshop().installDDL();
		}
	}

	@Override
	@Transactional
	public boolean add2Store(final String player, final EntityType type) {
		final List<UserStoreDAO> data = this.getPetshop().getDatabase().find(UserStoreDAO.class).where().eq("userName", player).findList();
		// A player with no row gets a new user and an entry at 1, and the user is saved before the
		// entry that points to it.
		if (data.size() == 0) {
			final UserStoreDAO newUser = new UserStoreDAO();
			newUser.setUserName(player);
			final EntityStoreDAO pet = new EntityStoreDAO();
			pet.setType(type.name());
			pet.setPetCount(1);
			pet.setUser(newUser);
			newUser.set(pet);
			this.getPetshop().getDatabase().save(newUser);
			this.getPetshop().getDatabase().save(pet);
		} else {
			EntityStoreDAO store = data.get(0).find(type.name());
			if (store == null) {
				store = new EntityStoreDAO();
				store.setPetCount(1);
				store.setType(type.name());
				store.setUser(data.get(0));
				data.get(0).set(store);
			} else {
				int count = store.getPetCount();
				count++;
				store.setPetCount(count);
			}
			this.getPetshop().getDatabase().save(store);
			this.getPetshop().getDatabase().save(data.get(0));
		}
		return true;
	}

	@Override
	@Transactional
	public boolean sub2Store(final String player, final EntityType type) {
		// Returns false when there is no user row, no entry for the type, or a count of 0, so
		// counts stop at zero.
		final List<UserStoreDAO> data = this.getPetshop().getDatabase().find(UserStoreDAO.class).where().eq("userName", player).findList();
		if (data.size() == 0) {
			return false;
		} else {
			final EntityStoreDAO store = data.get(0).find(type.name());
			if (store == null) {
				return false;
			}
			if (store.getPetCount() == 0) {
				return false;
			}
			int count = store.getPetCount();
			count--;
			store.setPetCount(count);
			this.getPetshop().getDatabase().save(store);
			this.getPetshop().getDatabase().save(data.get(0));
			return true;
		}
	}

	@Override
	public void loadStoreOfPlayer(final String player) {

	}

	@Override
	public void saveStores() {

	}

	@Override
	public int getPetCount(final String player, final EntityType type) {
		return 0;
	}

	@Override
	@Transactional
	public void add2Store(final String name, final EntityType type, int count) {
		// Unlike the two-argument add, this does nothing when the player has no user row. An
		// existing entry at 2 with count 3 is saved as 5.
		final List<UserStoreDAO> data = this.getPetshop().getDatabase().find(UserStoreDAO.class).where().eq("userName", name).findList();
		if (data.size() != 0) {
			EntityStoreDAO store = data.get(0).find(type.name());
			if (store == null) {
				store = new EntityStoreDAO();
				store.setUser(data.get(0));
				store.setType(type.name());
			}
			count = store.getPetCount() + count;
			store.setPetCount(count);
			this.getPetshop().getDatabase().save(store);
			this.getPetshop().getDatabase().save(data.get(0));
		}
	}

	@Override
	public void purge() {

	}

}
