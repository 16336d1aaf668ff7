/*
 * Copies every offline player's pet counts from a flat-file Store into the plugin's own storage,
 * one call per player and entity type, then purges the flat file and reports the elapsed
 * milliseconds.
 */
package de.tordebex.petshop.command;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.store.Store;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PetShopCMD implements CommandExecutor {

	private Petshop	ps;

	public PetShopCMD(Petshop instance) {
		ps = instance;
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] arguments) {

		// Players without petshop.admin.merge get no message; the console needs no permission.
		if (!(commandSender instanceof Player) || ps.permissions.has((Player) commandSender, "petshop.admin.merge")) {
			long start = System.currentTimeMillis();
			commandSender.sendMessage("Starting import");
			Store flatfile = new Store(ps);
			for (OfflinePlayer player : ps.getServer().getOfflinePlayers()) {
				for (EntityType type : EntityType.values()) {
					// Every player and type pair is written, whatever count getPetCount returns,
					// so the work grows with players times entity types.
					ps.store(player.getName(), type, flatfile.getPetCount(player.getName(), type));
				}
			}
			// The purge runs only after both loops finish, so the flat-file data stays readable
			// for the whole copy.
			flatfile.purge();
			commandSender.sendMessage("finished " + (System.currentTimeMillis() - start) + "ms");
		}
		// Returning true even when permission is denied keeps Bukkit from printing the command's
		// usage text.
		return true;
	}

}
