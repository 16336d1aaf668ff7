/*
 * Keeps each player's pet counts in database tables through the plugin's Ebean server, one
 * UserStore row per player name with a list of PetData rows. Each add or removal changes one count
 * and saves it at once, so save() has nothing to flush.
 */
package de.tordebex.petshop.util.store;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.annotation.Transactional;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.store.data.PetData;
import de.tordebex.petshop.util.store.data.UserStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.PersistenceException;

import org.bukkit.OfflinePlayer;

public class DBStore extends IStore {

	private EbeanServer db;

	public DBStore(Petshop instance) {
		super(instance, Identifier.DATABASE);
		db = getPetshop().getDatabase();
		try {
			// Counting rows only checks that both tables exist; a PersistenceException from either
			// query is taken as a missing schema.
			db.find(UserStore.class).findRowCount();
			db.find(PetData.class).findRowCount();
		} catch (PersistenceException e) {
			getPetshop().installDDL();
		}
	}

	@Override
	@Transactional
	public void addPet2Store(OfflinePlayer player, PetData entity) {
		if (entity == null)
			throw new NullPointerException("entity null");
		// Only the first row found for a player name is used, here and in the other lookups.
		List<UserStore> user = db.find(UserStore.class).where()
				.eq("userName", player.getName()).findList();
		if (user.size() > 0) {
			// update petcount
			for (PetData pet : user.get(0).getPet()) {
				// Matching by PetData.equals lets an existing entry gain one count instead of a
				// duplicate row being added.
				if (pet.equals(entity)) {
					pet.setCount(pet.getCount() + 1);
					db.save(pet);
					return;
				}
			}
			// new pet for user
			entity.setCount(1);
			// A pet the player does not have yet starts at count 1 and is saved through the user
			// row.
			user.get(0).getPet().add(entity);
			db.save(user.get(0));
		} else {
			// new User
			UserStore u = new UserStore();
			u.setUserName(player.getName());
			u.setPet(new ArrayList<PetData>());
			entity.setCount(1);
			u.getPet().add(entity);
			db.save(u);
			System.out.println(u.getUserName() + " store " + entity.getPetType()
					+ " " + entity.getMetaData());
		}
	}

	@Override
	@Transactional
	public PetData subPet2Store(OfflinePlayer player, String petType) {
		return subPet2Store(player, petType, null);
	}

	@Override
	@Transactional
	public PetData subPet2Store(OfflinePlayer player, String petType,
			String metaData) {
		List<UserStore> user = db.find(UserStore.class).where()
				.eq("userName", player.getName()).findList();
		if (user.size() > 0) {
			// update petcount
			for (PetData pet : user.get(0).getPet()) {
				if (pet.getPetType().equals(petType)
						&& Objects.equals(pet.getMetaData(), metaData)) {
					// A count of zero is treated like a missing pet, so counts never go below
					// zero.
					if (pet.getCount() == 0)
						return null;
					pet.setCount(pet.getCount() - 1);
					db.save(pet);
					// The returned pet is the stored entry itself, already carrying the lowered
					// count.
					return pet;
				}
			}
		}
		return null;
	}

	@Override
	@Transactional
	public UserStore getStoreOfPlayer(OfflinePlayer player) {
		List<UserStore> user = db.find(UserStore.class).where()
				.eq("userName", player.getName()).findList();
		// An unknown player gets a fresh, unsaved UserStore with no name set rather than null.
		if (user.size() > 0) {
			return user.get(0);
		} else
			return new UserStore();
	}

	@Override
	public void setStoreOfPlayer(OfflinePlayer player, ArrayList<PetData> store) {
	}

	@Override
	public void loadStoreOfPlayer(OfflinePlayer player) {
	}

	@Override
	public void save() {
		// no manual save needed
	}

	@Override
	public void purge() {
	}

}
