package de.tordebex.petshop.util;

import com.iCo6.iConomy;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import de.tordebex.petshop.Petshop;

import net.milkbowl.vault.Vault;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Listens for other plugins enabling so optional economy, permission and region hooks are picked
 * up whenever they load.
 */
public class Hooker implements Listener {

	private Petshop ps;

	public Hooker(Petshop instance) {
		ps = instance;
	}

	@EventHandler
	public void onPluginEnable(PluginEnableEvent event) {
		// Checking instanceof against a plugin class that is absent from the classpath throws
		// NoClassDefFoundError, so each class is only checked for the plugin of that name; the
		// error is swallowed and that hook stays unset.
		try {
			if (event.getPlugin().getName().equals("WorldGuard") && event.getPlugin() instanceof WorldGuardPlugin) {
				ps.message.logInfo("found WorldGuard!");
				ps.worldguard = (WorldGuardPlugin) event.getPlugin();
			} else if (event.getPlugin().getName().equals("Vault") && event.getPlugin() instanceof Vault) {
				ps.message.logInfo("found Vault!");
				// Vault supplies both economy and permissions, so both are set up from this one
				// event.
				ps.setupEconomy(true);
				ps.setupPermissions(true);
			} else if (event.getPlugin().getName().equals("iConomy") && event.getPlugin() instanceof iConomy
					&& ps.payment == null) {
				ps.message.logInfo("found iConomy!");
				ps.setupEconomy(false);
			} else if (event.getPlugin().getName().equals("PermissionsEx") && event.getPlugin() instanceof PermissionsEx
					&& ps.permissions == null) {
				ps.message.logInfo("found PermissionsEx!");
				ps.setupPermissions(false);
			}
		} catch (NoClassDefFoundError ncdfe) {
			// nothing to do
		}
	}
}
