package de.tordebex.petshop.shop;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.uSign;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class Shopdestroy implements Listener {
	
	private uSign usign;
	
	public Shopdestroy(Petshop ps) {
		usign = new uSign(ps);
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		
		Sign sign = null;
		try {
			sign = (Sign) event.getBlock().getState();
		} catch (ClassCastException cce) {
			return;
		} catch (NullPointerException npe) {
			return;
		}
		
		if (usign.validPlayerShop(sign.getLines())) {
			// Uses the same owner match as shop creation, so a name shortened to 15 characters
			// still counts as the owner.
			if (!ShopCreationAction.namesShopOwner(event.getPlayer().getName(), sign.getLine(1))) {
				event.setCancelled(true);
			}
		}
		
		if (usign.validPetBarn(sign.getLines())) {
			if (!sign.getLine(2).equalsIgnoreCase(event.getPlayer().getName())) {
				event.setCancelled(true);
			}
		} else {
			return;
		}
		
	}
	
	
}
