/*
 * Lists the stored pets of a player, given by name or taken as the sender by default, one line per
 * pet as "type - meta:count".
 */
package de.tordebex.petshop.command.subcommands;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.Translation;
import de.tordebex.petshop.util.store.data.PetData;
import de.tordebex.petshop.util.store.data.UserStore;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Info implements CommandExecutor {

	private Petshop ps;

	public Info(Petshop ps) {
		this.ps = ps;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		// Requires the petshop.lookup permission of a player, or operator status where no permission
		// system is hooked; the console needs none.
		if (sender instanceof Player && !ps.hasPermission((Player) sender, "petshop.lookup")) {
			ps.message.error((Player) sender, ps.getTranslation().getStatusTranslation(Translation.Status.nopermission));
			return true;
		}
		String name = sender.getName();
		if(args.length>0){
			name = args[0];
		}

		// Resolves the name through the offline player, but getPlayer returns a player only while
		// they are online; anyone offline is reported as unknown.
		Player p = Bukkit.getServer().getOfflinePlayer(name).getPlayer();

		if (p != null) {
			UserStore store = ps.getStore().getStoreOfPlayer(p);
			for (PetData pet : store.getPet()) {
				sender.sendMessage(pet.getPetType() + " - " +pet.getMetaData() + ":" + pet.getCount());
			}
		} else {
			sender.sendMessage("Unknown Player");
		}

		return true;
	}
}
