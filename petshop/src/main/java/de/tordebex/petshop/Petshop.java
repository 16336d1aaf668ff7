/*
 * Main plugin class: it wires the listeners, the two commands, a pet store and the economy and
 * permission hooks together, and it keeps a per-player queue of bought pets waiting to be handed
 * out. On enable, the store and config are loaded first, then the message helper is built with the
 * configured debug flag, and then the listeners, commands, periodic save and plugin hooks are set
 * up. Orders enter the queue through addDeliver and leave it through the two deliver methods,
 * which the deliver command calls. On disable, the store and the config are written back.
 */
package de.tordebex.petshop;

import com.iCo6.system.Accounts;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import de.tordebex.petshop.command.Deliver;
import de.tordebex.petshop.command.PetShopCMD;
import de.tordebex.petshop.shop.PlayerBuyAction;
import de.tordebex.petshop.shop.PlayerFarmAction;
import de.tordebex.petshop.shop.ShopCreationAction;
import de.tordebex.petshop.shop.Shopdestroy;
import de.tordebex.petshop.util.Deliverer;
import de.tordebex.petshop.util.Hooker;
import de.tordebex.petshop.util.Message;
import de.tordebex.petshop.util.Payment;
import de.tordebex.petshop.util.Permissions;
import de.tordebex.petshop.util.SaveStoreJob;
import de.tordebex.petshop.util.Translation;
import de.tordebex.petshop.util.stats.Metrics;
import de.tordebex.petshop.util.store.DBStore;
import de.tordebex.petshop.util.store.FileStore;
import de.tordebex.petshop.util.store.IStore;
import de.tordebex.petshop.util.store.Identifier;
import de.tordebex.petshop.util.store.data.PetData;
import de.tordebex.petshop.util.store.data.UserStore;
import de.tordebex.petshop.util.uSign;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Petshop extends JavaPlugin {
	
	/**
	 * Pending orders per online player; each player has one Deliverer that collects all of their
	 * orders until delivery removes the entry.
	 */
	private HashMap<Player, Deliverer> queue;
    public uSign sign = new uSign(this);
    
    public Message message;
    public Permissions permissions;
    public Payment payment;
    public WorldGuardPlugin worldguard;
    
    private Translation translation;
    private IStore store;
    
    private boolean debug = false;
    
    @Override
	public void onDisable() {
    	// The store is saved before the config, so configSave can read store.identifier to record
    	// which store type was active.
    	store.save();
    	configSave();
    	message.logInfo("disabled");
    }
    
    @Override
	public void onEnable() {
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    //Failed to submit the stats :-(
		}
		
		// The flat-file store is the default; loadConfig on the next lines replaces it with a
		// DBStore when the config asks for the database.
		this.store = new FileStore(this);
		
		queue = new HashMap<Player, Deliverer>();
		loadConfig();
		// Built after loadConfig, because the debug flag it receives is read there.
		message = new Message(this.getServer(), this.debug);
		PluginManager pm = this.getServer().getPluginManager();
	
		// Registers Events
		pm.registerEvents(new PlayerBuyAction(this), this);
		pm.registerEvents(new PlayerFarmAction(this), this);
		pm.registerEvents(new ShopCreationAction(this), this);
		pm.registerEvents(new Shopdestroy(this), this);
		pm.registerEvents(new Hooker(this), this);
			
		// CommandExecutor
		this.getCommand("deliver").setExecutor(new Deliver(this));
		this.getCommand("petshop").setExecutor(new PetShopCMD(this));
		
		// The first save is delayed 5000 ticks, and then a save repeats every (60*20)*30 = 36000
		// ticks, which is 30 minutes at 20 ticks per second; the job runs off the main server
		// thread.
		getServer().getScheduler().scheduleAsyncRepeatingTask(this, new SaveStoreJob(store), 5000L, (60*20)*30);
		
		if (pm.getPlugin("WorldGuard") != null) {
			message.logInfo("found WorldGuard!");
			worldguard = (WorldGuardPlugin) pm
					.getPlugin("WorldGuard");
		}
		
		
		// Vault is tried first; each setup method returns at once when its field is already set,
		// so a Vault hook wins over the fallbacks below.
		if (pm.getPlugin("Vault") != null) {
			setupEconomy(true);
			setupPermissions(true);
            message.logInfo("hook into Vault");
        }
		
		// PermissionsEx is used only when Vault did not yield a permission provider.
		if (pm.getPlugin("PermissionsEx") != null && this.permissions == null){
			setupPermissions(false);
			message.logInfo("hook into PermissionsEx");
		}
		
		// iConomy is used only when Vault did not yield an economy provider.
		if (pm.getPlugin("iConomy") != null && this.payment == null){
			setupEconomy(false);
			message.logInfo("hook into iConomy");
		}
		
		// The plugin stays enabled if either an economy or a permission system was hooked; it
		// disables itself only when both are missing.
		if (payment != null || permissions != null){
            message.logInfo("Enabled");
        } else {
        	pm.disablePlugin(this); 
        	message.logError("Disable PetShop could not find Eco & permission system");
        }
	}
	
	public void configSave(){
		getConfig().set("config.debug", debug);
		if(store.identifier.equals(Identifier.DATABASE)){
			getConfig().set("config.store", "database");  
		}else{
			getConfig().set("config.store", "flatfile");
		}
		saveConfig();
	}
	
	public void loadConfig(){
		// Copies the bundled default config.yml only when none exists, so existing settings are
		// kept.
		if (!new File(this.getDataFolder(), "config.yml").exists()) {
			this.saveDefaultConfig();
		}
		
		debug = getConfig().getBoolean("config.debug", false);
		// The store setting is compared case-insensitively with the DATABASE name; any other
		// value, or a missing one (default FLATFILE), keeps the file store.
		if(getConfig().getString("config.store", Identifier.FLATFILE.name() ).equalsIgnoreCase(Identifier.DATABASE.name())){
			this.store = new DBStore(this);
		}
		
		translation = new Translation(getConfig().getConfigurationSection("translation"));
		
	}
	
	/**
	 * The first order for a player creates their Deliverer; later orders are appended to it.
	 */
	public void addDeliver(Player p, PetData data){
		if(!queue.containsKey(p)){
			queue.put(p, new Deliverer(data));
		}else{
			queue.get(p).addOrder(data);
		}
	}
	
	/**
	 * Delivers every queued pet at the player's current location and then drops the queue entry; a
	 * player with nothing queued gets no message.
	 */
	public void deliver(Player p){ 
		if(queue.containsKey(p)){
			queue.get(p).deliverPets(p.getLocation(), p);
			this.message.success(p, this.getTranslation().getStatusTranslation(Translation.Status.delivered));
			queue.remove(p);
			return;
		} 
		
	}
	
	/**
	 * Hands out the queued pets equal to type and drops them from the order.
	 */
	public void deliver(Player p, PetData type){
		if(queue.containsKey(p) && queue.get(p).hasBought(type)){
			queue.get(p).deliverPet(p.getLocation(), type, p);
			this.message.success(p, this.getTranslation().getStatusTranslation(Translation.Status.delivered));
		} else {
			this.message.error(p, this.getTranslation().getStatusTranslation(Translation.Status.cantspawn));
		}
	}

    public void setupEconomy(boolean forcevault) {
    	
        if (payment != null) {
            return;
        }

        if(forcevault){
        	try {
                // Catching NoClassDefFoundError lets the server run without Vault's classes;
                // payment stays null when no economy provider is registered.
                RegisteredServiceProvider<Economy> economyProvider =   
                getServer().getServicesManager().getRegistration(Economy.class);
       
                if (economyProvider != null) {
                    payment = new Payment(economyProvider.getProvider());
                }
            }  catch (NoClassDefFoundError ncdfe) {
            	// ignore
            }
    	}else{
    		// Without Vault, the iConomy accounts are used directly.
    		payment = new Payment(new Accounts());
    	}
    }
    
    public void setupPermissions(boolean forcevault) {
        if (permissions != null) {
            return;
        }

        if(forcevault){
			try {
			    RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
			    if (permissionProvider != null) {
			        permissions = new Permissions(this, permissionProvider.getProvider());
			    }
			} catch (NoClassDefFoundError ncdfe) {
				// ignore
			}
    	}else{
    		// Without Vault, the PermissionsEx manager is used directly.
    		permissions = new Permissions(this, PermissionsEx.getPermissionManager());
    	}
    }

    /**
     * Asks the hooked permission system; with none hooked, only server operators pass, as
     * Permissions does without a handler.
     */
    public boolean hasPermission(Player p, String permission) {
        return permissions == null ? p.isOp() : permissions.has(p, permission);
    }
    
    public void store(Player player, PetData type){
    	store.addPet2Store(player, type);
    }
    
    public void store(Player player, EntityType type, int count){
    	
    }
    
    public PetData receiveFromStore(OfflinePlayer player, EntityType type, String meta){
    	// The entity type is passed on by its enum name, so type must not be null.
    	return store.subPet2Store(player, type.name(), meta);
    }
    
    public void loadStore(Player p){
    	store.loadStoreOfPlayer(p);
    }
    
    public Translation getTranslation(){
    	return translation;
    }
	
    
    /**
     * Entity classes registered with Bukkit's database support; installDDL below creates their
     * tables.
     */
    public List<Class<?>> getDatabaseClasses(){
    	List<Class<?>> classes = new Vector<Class<?>>();
    	classes.add(UserStore.class);
    	classes.add(PetData.class);
    	return classes;
    }
    
    public void installDDL(){
        super.installDDL();
    }

	public void store(String name, EntityType type, int count) {
	}

	public IStore getStore() {
		return this.store;
	}
}
