package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Vault plug-in: when enabled it registers an Economy and a Permission with the
 * server's ServicesManager.
 */
public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new Economy(), this);
		getServer().getServicesManager().register(Permission.class, new Permission(), this);
	}
}
