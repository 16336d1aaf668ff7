package de.tordebex.petshop;

import com.iCo6.iConomy;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.milkbowl.vault.Vault;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Catches plugins that enable after PetShop, so their hooks are still set even when they load
 * later than onEnable.
 */
public class Hooker implements Listener {
	private Petshop ps;

	public Hooker(Petshop instance) {
		this.ps = instance;
	}

	@EventHandler
	public void onPluginEnable(PluginEnableEvent event) {
		// The instanceof checks on classes of an absent plugin throw NoClassDefFoundError, so each
		// class is only checked for the plugin of that name. Swallowing the error means a missing
		// plugin just leaves that hook unset.
		try {
			if (event.getPlugin().getName().equals("WorldGuard") && event.getPlugin() instanceof WorldGuardPlugin) {
				ps.message.logInfo("found WorldGuard!");
				ps.worldguard = (WorldGuardPlugin) event.getPlugin();
			} else if (event.getPlugin().getName().equals("Vault") && event.getPlugin() instanceof Vault) {
				ps.message.logInfo("found Vault!");
				ps.setupEconomy(true);
				ps.setupPermissions(true);
			} else if (event.getPlugin().getName().equals("iConomy") && event.getPlugin() instanceof iConomy) {
				// iConomy and PermissionsEx only fill a slot still empty, so a Vault hook that is
				// already set wins.
				if (ps.payment == null) {
					ps.message.logInfo("found iConomy!");
					ps.setupEconomy(false);
				}
			} else if (event.getPlugin().getName().equals("PermissionsEx") && event.getPlugin() instanceof PermissionsEx) {
				if (ps.permissions == null) {
					ps.message.logInfo("found PermissionsEx!");
					ps.setupPermissions(false);
				}
			}
		} catch (NoClassDefFoundError ncdfe) {
		}
	}
}
