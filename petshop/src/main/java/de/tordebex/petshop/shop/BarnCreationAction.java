/*
 * Reads the edited block's state as a sign and tests its lines as a player shop through its own
 * uSign helper.
 */
package de.tordebex.petshop.shop;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.uSign;

import org.bukkit.block.Sign;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class BarnCreationAction implements Listener {

	private uSign usign;

	public BarnCreationAction(Petshop ps) {
		usign = new uSign(ps);
	}

	public void onSignChange(SignChangeEvent event) {

		Sign sign = null;
		try {
			// A block whose state is not a sign, or a missing block or state, ends the handler
			// here.
			sign = (Sign) event.getBlock().getState();
		} catch (ClassCastException cce) {
			return;
		} catch (NullPointerException npe) {
			return;
		}

		if (usign.validPlayerShop(sign.getLines())) {
			
		}

	}
}
