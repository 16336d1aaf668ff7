/*
 * Keeps pet counts in memory in a YAML configuration loaded from petSave.yml in the plugin's data
 * folder, one integer per node "<player>.<petType>.<metaData>". Adds and removals only change the
 * in-memory values, and nothing reaches disk until save() is called. save() skips writing when an
 * existing file failed to load. getStoreOfPlayer rebuilds a player's holdings by probing each node
 * it can build, not by reading the player's section.
 */
package de.tordebex.petshop.util.store;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.store.data.PetData;
import de.tordebex.petshop.util.store.data.UserStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.DyeColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Villager;

public class FileStore extends IStore {

	private YamlConfiguration file;

	private final String path;

	// Set when petSave.yml exists but cannot be read, so that save() does not write over it.
	private boolean unreadable = false;

	public FileStore(Petshop instance) {
		super(instance, Identifier.FLATFILE);
		file = new YamlConfiguration();
		File f = new File(instance.getDataFolder(), "petSave.yml");
		path = f.getAbsolutePath();
		// An absent file is created so load() can open it. Load errors are only printed, and the
		// constructor still completes; a file that is there but unreadable is then left as it is.
		try {
			if (!f.exists())
				f.createNewFile();
			file.load(f.getAbsoluteFile());
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException while the file exists marks it unreadable. If the file is absent, a
			// later save() may still create it.
			unreadable = f.exists();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
			// A file with malformed YAML is never overwritten by save().
			unreadable = true;
		}
	}

	@Override
	public void addPet2Store(OfflinePlayer player, PetData entity) {
		// A missing node reads as 0, so the first add for player Steve with SHEEP and RED stores 1
		// at Steve.SHEEP.RED.
		int count = file.getInt(getPetNodePath(player, entity), 0);
		file.set(getPetNodePath(player, entity), ++count);
	}

	@Override
	public PetData subPet2Store(OfflinePlayer player, String petType) {
		return subPet2Store(player, petType, null);
	}

	@Override
	public PetData subPet2Store(OfflinePlayer player, String petType,
			String metaData) {
		// A null metaData is concatenated as the text "null", which gives the same node as the
		// PetData overload, for example Steve.PIG.null.
		String node = getPetNodePath(player, petType, metaData);
		int count = file.getInt(node, 0);
		getPetshop().message.logInfo("method subPet2Store: Node: " + node
				+ " Count: " + count);
		// A removal happens only when the count is above zero; otherwise null is returned and the
		// node is left unchanged.
		if (count > 0) {
			file.set(getPetNodePath(player, petType, metaData), --count);
			// The returned PetData is new and carries only the type and meta data, not the
			// remaining count.
			PetData pet = new PetData();
			pet.setPetType(petType);
			pet.setMetaData(metaData);
			return pet;
		}
		return null;
	}

	@Override
	public UserStore getStoreOfPlayer(OfflinePlayer player) {
		UserStore store = new UserStore();
		store.setUserName(player.getName());
		store.setPet(new ArrayList<PetData>());
		PetData p;
		int count;
		// SHEEP, VILLAGER and OCELOT are probed once per dye colour, profession or ocelot type.
		// Every other type is probed once with null meta data, so only those meta values are ever
		// looked up.
		for (EntityType type : EntityType.values()) {
			switch (type) {
			case SHEEP:
				for (DyeColor color : DyeColor.values()) {
					p = new PetData();
					p.setPetType(type.name());
					p.setMetaData(color.name());
					count = file.getInt(getPetNodePath(player, p), 0);
					p.setCount(count);
					// Only nodes with a positive count are listed, each with its count set.
					if (count > 0)
						store.getPet().add(p);
				}
				break;
			case VILLAGER:
				for (Villager.Profession profession : Villager.Profession.values()) {
					p = new PetData();
					p.setPetType(type.name());
					p.setMetaData(profession.name());
					count = file.getInt(getPetNodePath(player, p), 0);
					p.setCount(count);
					if (count > 0)
						store.getPet().add(p);
				}
				break;
			case OCELOT:
				for (Ocelot.Type cat : Ocelot.Type.values()) {
					p = new PetData();
					p.setPetType(type.name());
					p.setMetaData(cat.name());
					count = file.getInt(getPetNodePath(player, p), 0);
					p.setCount(count);
					if (count > 0)
						store.getPet().add(p);
				}
				break;
			default:
				p = new PetData();
				p.setPetType(type.name());
				count = file.getInt(getPetNodePath(player, p), 0);
				p.setCount(count);
				if (count > 0)
					store.getPet().add(p);
				break;
			}
		}
		return store;
	}

	@Override
	public void setStoreOfPlayer(OfflinePlayer player, ArrayList<PetData> store) {
	}

	@Override
	public void loadStoreOfPlayer(OfflinePlayer player) {
	}

	@Override
	public void save() {
		// Returning early keeps a file that failed to load from being replaced by the in-memory
		// values.
		if (unreadable)
			return;
		try {
			file.save(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void purge() {
	}

	// node path "<player>.<petType>.<metaData>", with "null" for missing meta data
	private String getPetNodePath(OfflinePlayer player, PetData petData) {
		// Each path built here is also logged, so getStoreOfPlayer logs one line per probed node.
		String meta = petData.getMetaData() == null ? ".null" : "."
				+ petData.getMetaData();
		getPetshop().message.logInfo(
				player.getName() + "." + petData.getPetType() + meta);
		return player.getName() + "." + petData.getPetType() + meta;
	}

	private String getPetNodePath(OfflinePlayer player, String pet, String meta) {
		return player.getName() + "." + pet + "." + meta;
	}

}
