/*
 * Dispatches petshop subcommands: the first argument picks the subcommand, and the remaining
 * arguments are passed to it.
 */
package de.tordebex.petshop.command;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.command.subcommands.Info;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PetShopCMD implements CommandExecutor {

	private Petshop ps;

	public PetShopCMD(Petshop instance) {
		ps = instance;
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] arguments) {
		if(arguments.length > 0){
			String cmd = arguments[0];
			// Drops the subcommand name, so "info Steve" reaches Info as ["Steve"].
			ArrayList<String> args = new ArrayList<String>(Arrays.asList(arguments));
			args.remove(0);
			arguments = args.toArray(new String[0]);
			// Matched case-insensitively against the simple class name "Info".
			if(cmd.equalsIgnoreCase(Info.class.getSimpleName())){
				return new Info(ps).onCommand(commandSender, command, label, arguments);
			}
		}
		// Returning true for unknown or missing subcommands keeps Bukkit from printing the usage
		// text.
		return true;
	}

}
