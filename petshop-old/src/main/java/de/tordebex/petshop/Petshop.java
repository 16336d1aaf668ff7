/*
 * Main plugin class that ties the shop together. On enable it creates the pet store, reads message
 * texts and animal aliases from the config into the local map, registers the shop listeners and
 * the two commands, and schedules a repeating store save. It then hooks an economy and a
 * permission system, preferring Vault. Bought pets wait in a per-player queue of Deliverer orders
 * until deliver spawns them at the player's location. On disable the stores are saved and the
 * current texts are written back to the config.
 */
package de.tordebex.petshop;

import com.iCo6.system.Accounts;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import de.tordebex.petshop.command.Deliver;
import de.tordebex.petshop.command.PetShopCMD;
import de.tordebex.petshop.shop.PlayerBuyAction;
import de.tordebex.petshop.shop.PlayerFarmAction;
import de.tordebex.petshop.shop.ShopCreationAction;
import de.tordebex.petshop.util.SaveStoreJob;
import de.tordebex.petshop.util.store.Store;
import de.tordebex.petshop.util.store.database.DBStore;
import de.tordebex.petshop.util.store.database.EntityStoreDAO;
import de.tordebex.petshop.util.store.database.UserStoreDAO;
import de.tordebex.petshop.util.uSign;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Petshop extends JavaPlugin {
	/**
	 * One Deliverer per Player, merging all of that player's orders; the map is only created in
	 * onEnable.
	 */
	private HashMap<Player, Deliverer> queue;

	/**
	 * message, permissions, payment and worldguard are also assigned by Hooker when a plugin
	 * enables later; permissions, payment and worldguard stay null until a matching plugin is
	 * found.
	 */
	public Message message;
	public Permissions permissions;
	public Payment payment;
	public WorldGuardPlugin worldguard;

	public uSign sign = new uSign(this);

	/* Creature Name Translation */
	public HashMap<Local, String> local = new HashMap<Local, String>();
	/**
	 * Starts as a flat-file Store and is replaced by a DBStore in loadConfig when config.store is
	 * "database".
	 */
	private Store store;
	private boolean debug = false;

	public void onDisable() {
		// Store data is flushed before configSave, which itself reads store.identifier.
		store.saveStores();

		configSave();
		message.logInfo("disabled");
	}

	public void onEnable() {
		// The default Store must exist before loadConfig, which may swap it out, and before
		// configSave reads its identifier.
		store = new Store(this);

		queue = new HashMap<Player, Deliverer>();
		loadConfig();
		// Created only after loadConfig so the debug flag from the config takes effect; message is
		// still null while loadConfig runs.
		message = new Message(getServer(), debug);

		PluginManager pm = this.getServer().getPluginManager();

		pm.registerEvents(new PlayerBuyAction(this), this);
		pm.registerEvents(new PlayerFarmAction(this), this);
		pm.registerEvents(new ShopCreationAction(this), this);
		getCommand("deliver").setExecutor(new Deliver(this));
		getCommand("petshop").setExecutor(new PetShopCMD(this));

		// Bukkit runs 20 ticks per second, so the first save comes after 5000 ticks (250 s) and
		// repeats every 36000 ticks (30 min), off the main thread.
		this.getServer().getScheduler().scheduleAsyncRepeatingTask(this, new SaveStoreJob(store), 5000L, 36000L);

		// look for WorldGuard
		if (pm.getPlugin("WorldGuard") != null) {
			message.logInfo("found WorldGuard!");
			this.worldguard = (WorldGuardPlugin) pm.getPlugin("WorldGuard");
		}

		// Vault is tried first, and the PermissionsEx and iConomy checks below run only for a
		// field it left null. A field also stays null when Vault is installed but no provider is
		// registered.
		if (pm.getPlugin("Vault") != null) {
			setupEconomy(true);
			setupPermissions(true);
			message.logInfo("hook into Vault");
		}

		// look for PermissionsEx
		if (pm.getPlugin("PermissionsEx") != null && permissions == null) {
			setupPermissions(false);
			message.logInfo("hook into PermissionsEx");
		}

		// look for iConomy
		if (pm.getPlugin("iConomy") != null && payment == null) {
			setupEconomy(false);
			message.logInfo("hook into iConomy");
		}

		// The plugin is disabled only when both systems are missing; with only one of them it
		// keeps running.
		if (payment == null && permissions == null) {
			pm.disablePlugin(this);
			message.logError("Disable PetShop could not find Eco & permission system");
		} else
			message.logInfo("Enabled");
	}

	/**
	 * Writes every entry under the same keys loadConfig reads, so defaults that were filled in for
	 * missing keys become explicit in the saved file.
	 */
	public void configSave() {
		// success
		getConfig().set("message.success.spawn", local.get(Local.spawnsuccess));
		getConfig().set("message.success.save2store", local.get(Local.successfulsave2Store));
		getConfig().set("message.success.spawnPet", local.get(Local.spawnsuccessPet));
		getConfig().set("message.success.buy", local.get(Local.buysuccess));
		getConfig().set("message.success.sell", local.get(Local.sellsuccess));
		getConfig().set("message.success.createShop", local.get(Local.createshop));

		// errors
		getConfig().set("message.error.buy", local.get(Local.nobuy));
		getConfig().set("message.error.sell", local.get(Local.nosell));
		getConfig().set("message.error.interact", local.get(Local.nointeract));
		getConfig().set("message.error.money", local.get(Local.nomoney));
		getConfig().set("message.error.permission", local.get(Local.nopermission));
		getConfig().set("message.error.cantspawn", local.get(Local.cantspawn));
		getConfig().set("message.error.cantspawnPet", local.get(Local.cantspawnPet));
		getConfig().set("message.error.nothing2spawn", local.get(Local.nothing2spawn));
		getConfig().set("message.error.cantrecognize", local.get(Local.cantrecognize));
		getConfig().set("message.error.isEmpty", local.get(Local.isEmtpy));

		// locals
		getConfig().set("animal.Cow", local.get(Local.AnimalCow));
		getConfig().set("animal.Chicken", local.get(Local.AnimalChicken));
		getConfig().set("animal.MushroomCow", local.get(Local.AnimalMushroomCow));
		getConfig().set("animal.Pig", local.get(Local.AnimalPig));
		getConfig().set("animal.Sheep", local.get(Local.AnimalSheep));
		getConfig().set("animal.Squid", local.get(Local.AnimalSquid));
		getConfig().set("animal.Villager", local.get(Local.AnimalVillager));
		getConfig().set("animal.Wolf", local.get(Local.AnimalWolf));
		getConfig().set("animal.Snowman", local.get(Local.AnimalSnowman));
		getConfig().set("animal.Ocelot", local.get(Local.AnimalOcelot));
		getConfig().set("animal.IronGolem", local.get(Local.AnimalIronGolem));
		
		getConfig().set("config.debug", debug);
		// "database" is written when the store's identifier equals DATABASE, ignoring case; any
		// other identifier writes "flatfile".
		if (store.identifier.equalsIgnoreCase("DATABASE"))
			getConfig().set("config.store", "database");
		else
			getConfig().set("config.store", "flatfile");
		this.saveConfig();
	}

	public void loadConfig() {
		// Each key falls back to built-in English text when absent; %ANIMAL% and %PLAYER%
		// placeholders are filled in later by the Local methods.
		local.put(Local.spawnsuccess, getConfig().getString("message.success.spawn", "Successfully delivered pets"));
		local.put(Local.successfulsave2Store, getConfig().getString("message.success.save2store", "Successfully added to your Store"));
		local.put(Local.spawnsuccessPet, getConfig().getString("message.success.spawnPet", "Successfully delivered %ANIMAL%(s)"));
		local.put(Local.buysuccess, getConfig().getString("message.success.buy", "You bought a pet"));
		local.put(Local.sellsuccess, getConfig().getString("message.success.sell", "You sould a pet"));
		local.put(Local.createshop, getConfig().getString("message.success.createShop", "Successfully created Shop"));

		local.put(Local.nobuy, getConfig().getString("message.error.buy", "You cant buy here"));
		local.put(Local.nosell, getConfig().getString("message.error.sell", "You cant sell here"));
		local.put(Local.nointeract, getConfig().getString("message.error.interact", "You cant interact with your own shop"));
		local.put(Local.nomoney, getConfig().getString("message.error.money", "You dont have enough money!"));
		local.put(Local.nopermission, getConfig().getString("message.error.permission", "You down have enough permission"));
		local.put(Local.cantspawn, getConfig().getString("message.error.cantspawn", "You cant deliver here"));
		local.put(Local.cantspawnPet, getConfig().getString("message.error.cantspawnPet", "You cant deliver %ANIMAL%"));
		local.put(Local.nothing2spawn, getConfig().getString("message.error.nothing2spawn", "nothing to deliver"));
		local.put(Local.cantrecognize, getConfig().getString("message.error.cantrecognize", "could not recognize pet"));
		local.put(Local.isEmtpy, getConfig().getString("message.error.isEmpty", "This Shop is empty!"));

		local.put(Local.AnimalCow, getConfig().getString("animal.Cow", "Cow"));
		local.put(Local.AnimalChicken, getConfig().getString("animal.Chicken", "Chicken"));
		local.put(Local.AnimalMushroomCow, getConfig().getString("animal.MushroomCow", "MushroomCow"));
		local.put(Local.AnimalPig, getConfig().getString("animal.Pig", "Pig"));
		local.put(Local.AnimalSheep, getConfig().getString("animal.Sheep", "Sheep"));
		local.put(Local.AnimalSquid, getConfig().getString("animal.Squid", "Squid"));
		local.put(Local.AnimalVillager, getConfig().getString("animal.Villager", "Villager"));
		local.put(Local.AnimalWolf, getConfig().getString("animal.Wolf", "Wolf"));
		local.put(Local.AnimalSnowman, getConfig().getString("animal.Snowman", "Snowman"));
		local.put(Local.AnimalOcelot, getConfig().getString("animal.Ocelot", "Ocelot"));
		local.put(Local.AnimalIronGolem, getConfig().getString("animal.IronGolem", "IronGolem"));
		
		debug = getConfig().getBoolean("config.debug", false);
		// Only "database", ignoring case, selects DBStore; any other value keeps the flat-file
		// Store created in onEnable.
		if (getConfig().getString("config.store", "flatfile").equalsIgnoreCase("database"))
			store = new DBStore(this);
	}

	/**
	 * adds an order of pets for a player to the delivery queue
	 * 
	 * @param p      player
	 * @param pet    entity type
	 * @param amount amount
	 */
	public void addDeliver(Player p, String pet, int amount) {
		// A first order creates the Deliverer; later ones merge through addOrder, so ordering
		// "Pig" 2 and then "Pig" 3 queues 5 pigs.
		if (!queue.containsKey(p))
			queue.put(p, new Deliverer(pet, amount));
		else
			queue.get(p).addOrder(pet, amount);
	}

	/**
	 * deliver all pet from the QUEUE
	 * 
	 * @param p player
	 */
	public void deliver(Player p) {
		// Everything queued is spawned and the entry dropped, so a second call right after reports
		// nothing2spawn.
		if (queue.containsKey(p)) {
			queue.get(p).deliverPets(p.getLocation());
			message.success(p, Local(Local.spawnsuccess));
			queue.remove(p);
		} else
			message.error(p, Local(Local.nothing2spawn));
	}

	/**
	 * deliver a specific pet of QUEUE
	 * 
	 * @param p     player
	 * @param type  entity type
	 */
	public void deliver(Player p, EntityType type) {
		// A player with no queue entry gets no message at all here.
		if (queue.containsKey(p)) {
			if (queue.get(p).hasBought(type)) {
				// Only this type is spawned and removed from the order; the player's entry stays
				// in the queue even if it is now empty.
				queue.get(p).deliverPets(p.getLocation(), type);
				message.success(p, Local(Local.spawnsuccessPet, type.getName()));
			} else
				message.error(p, Local(Local.cantspawnPet, type.getName()));
		}
	}

	/**
	 * returns the local name of the internal Local of the petshop translated in the
	 * config
	 * 
	 * @param l constant
	 * @return returns the local name
	 */
	public String Local(Local l) {
		// Returns null for a constant that loadConfig never stored.
		return local.get(l);
	}

	/**
	 * returns the local name of the internal Local of the petshop translated in the
	 * config
	 * 
	 * @param l constant
	 * @param p player to init in the local name
	 * @return returns the local name
	 */
	public String Local(Local l, Player p) {
		// Only %PLAYER% is substituted; an %ANIMAL% placeholder in the text stays unchanged.
		return local.get(l).replace("%PLAYER%", p.getName());
	}

	/**
	 * returns the local name of the internal Local of the petshop translated in the
	 * config
	 * 
	 * @param l      constant
	 * @param p      player to init in the local name
	 * @param animal to init in the local name
	 * @return returns the local name
	 */
	public String Local(Local l, Player p, String animal) {
		// The animal name is mapped to an EntityType, then to its Animal constant, then to its
		// configured alias; a null at any step gives a null alias. For example "Pig" becomes PIG,
		// then AnimalPig, then the alias, which is "Pig" by default.
		String petalias = local.get(Local.getPetByName(EntityType.fromName(animal)));
		// Falls back to the raw name, for example for an entity type with no Animal constant.
		if (petalias == null) petalias = animal;
		return local.get(l).replace("%PLAYER%", p.getName()).replace("%ANIMAL%", petalias);
	}

	/**
	 * returns the local name of the internal Local of the petshop translated in the config
	 * 
	 * @param l      constant
	 * @param animal to init in the local name
	 * @return returns the local name
	 */
	public String Local(Local l, String animal) {
		// Same alias lookup as the three-argument version, without %PLAYER% substitution.
		String petalias = local.get(Local.getPetByName(EntityType.fromName(animal)));
		if (petalias == null) petalias = animal;
		return local.get(l).replace("%ANIMAL%", petalias);
	}

	/**
	 * get the Local constant of a local name
	 * 
	 * @param value local name from config
	 * @return Local constant, or null if none matches
	 */
	public Local getCreatureByTranslation(String value) {
		// Scans every entry, message texts included, comparing trimmed values without regard to
		// case, so " cow " matches AnimalCow under the default text. HashMap order is undefined,
		// so if two entries share a text, either one may be returned.
		for (Local l : local.keySet()) {
			if (local.get(l).trim().equalsIgnoreCase(value.trim()))
				return l;
		}
		return null;
	}

	/**
	 * Does nothing once payment is set. With forcevault it asks the Bukkit services manager for a
	 * Vault Economy provider and leaves payment null if none is registered; otherwise it builds an
	 * iConomy Accounts. NoClassDefFoundError is swallowed so a missing Vault class just leaves
	 * payment unset.
	 */
	public void setupEconomy(boolean forcevault) {
		if (payment != null) return;
		if (forcevault)
			try {
				RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
				if (economyProvider != null) {
					payment = new Payment(economyProvider.getProvider());
				}
			} catch (NoClassDefFoundError ncdfe) {
			}
		else {
			payment = new Payment(new Accounts());
		}
	}

	/**
	 * Same pattern for permissions: the Vault Permission provider when forcevault is set,
	 * otherwise the PermissionsEx manager; it does nothing if permissions is already set.
	 */
	public void setupPermissions(boolean forcevault) {
		if (permissions != null) return;
		if (forcevault)
			try {
				RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager()
						.getRegistration(Permission.class);
				if (permissionProvider != null) {
					permissions = new Permissions(this, permissionProvider.getProvider());
				}
			} catch (NoClassDefFoundError ncdfe) {
			}
		else {
			permissions = new Permissions(this, PermissionsEx.getPermissionManager());
		}
	}

	/**
	 * The store is keyed by player name; this overload and the other two hand the name and type on
	 * to add2Store.
	 */
	public void store(Player player, EntityType type) {
		this.store.add2Store(player.getName(), type);
	}

	public void store(String name, EntityType type, int count) {
		this.store.add2Store(name, type, count);
	}
	
	public void store(Player player, EntityType type, int count) {
		this.store.add2Store(player.getName(), type, count);
	}

	/**
	 * Returns sub2Store's result unchanged to the caller.
	 */
	public boolean receiveFromStore(String player, EntityType type) {
		return store.sub2Store(player, type);
	}

	public void loadStore(Player p) {
		store.loadStoreOfPlayer(p.getName());
	}

	/**
	 * Lists the entity classes for Bukkit's built-in plugin database, which the database store
	 * relies on.
	 */
	@Override
	public List<Class<?>> getDatabaseClasses() {
		List<Class<?>> classes = new Vector<Class<?>>();
		classes.add(EntityStoreDAO.class);
		classes.add(UserStoreDAO.class);
		return classes;
	}

	/**
	 * Delegates to JavaPlugin, which creates the schema for the classes returned by
	 * getDatabaseClasses.
	 */
	@Override
	public void installDDL() {
		 super.installDDL();
	}

	
}
