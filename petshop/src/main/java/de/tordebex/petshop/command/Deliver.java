/*
 * Handles the deliver command for players: it names a bought pet, or all of them, to spawn at the
 * player's location. When WorldGuard is present, the command refuses if mob spawning is denied
 * where the player stands. Otherwise the text is parsed as "type:meta" and the type is resolved in
 * this order: entity name, then translated pet name, then villager profession, then ocelot type.
 * The result is handed to Petshop as PetData.
 */
package de.tordebex.petshop.command;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.Translation;
import de.tordebex.petshop.util.store.data.PetData;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;

public class Deliver implements CommandExecutor {
	
	private Petshop ps;
	
	public Deliver(Petshop instance){
		ps = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		
		// Senders that are not players are ignored, but true is still returned.
		if(sender instanceof Player){
			// Joins all arguments with a space between them, e.g. ["wolf:red"] gives "wolf:red".
			String petname = "";
			for(int i=0; i < args.length; i++){
				petname+=args[i]+" ";
			}
			petname = petname.trim();
			if(ps.worldguard != null){
				LocalPlayer localplayer = ps.worldguard.wrapPlayer((Player) sender);
				RegionManager rm = ps.worldguard.getRegionManager(((Player) sender).getWorld());
				ApplicableRegionSet set = rm.getApplicableRegions(((Player) sender).getLocation());
				
				if ( !set.allows(DefaultFlag.MOB_SPAWNING, localplayer) ) {
					this.ps.message.error((Player) sender, this.ps.getTranslation().getStatusTranslation(Translation.Status.cantspawn) );
					return true;
				}
			}
			Player p = (Player) sender;
			if(args.length == 0){
				ps.deliver(p);
			}
			// Empty text or "all" delivers the whole queue.
			if(petname.trim().equalsIgnoreCase("") || petname.trim().equalsIgnoreCase("all")){
				ps.deliver(p);
				return true;
			}
			
			// For example, "wolf:red" gives pet "wolf" and, further down, meta "red".
			String[] split = petname.split(":");
			String pet = split[0];
			String meta = null;
			
			EntityType type = EntityType.fromName(pet.toUpperCase());
			if(type == null){
				// The translation lookup uses the full text and yields "type.meta", which replaces
				// split so that the meta is taken from its second part.
				String transPet = this.ps.getTranslation().getPetByName(petname);
				this.ps.message.logInfo("Method: deliver | translation "+transPet);
				if(transPet != null){
					split = transPet.split("\\.");
					pet = split[0];
					type = EntityType.fromName(pet);
				}
			}
			if(split.length == 2){
				meta = split[1];
			}
			
			// A profession or ocelot name stands for both the entity type and its meta, stored as
			// the enum constant's name.
			if(type==null && this.ps.sign.validVillager(pet)){
				type = EntityType.VILLAGER;
				meta = Villager.Profession.valueOf(pet.toUpperCase()).name();
			}
			
			if(type==null && this.ps.sign.validOcelot(pet)){
				type = EntityType.OCELOT;
				meta = Ocelot.Type.valueOf(pet.toUpperCase()).name();
			}
			
			PetData data = new PetData();
			// An unresolved type is still passed on with a null type.
			data.setPetType(type == null ? null : type.name());
			data.setMetaData(meta);
			ps.deliver(p, data);
		}
		return true;
	}

}
