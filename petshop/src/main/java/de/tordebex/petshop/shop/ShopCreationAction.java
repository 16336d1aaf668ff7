package de.tordebex.petshop.shop;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.Translation;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class ShopCreationAction implements Listener {

	private Petshop ps;

	public ShopCreationAction(Petshop instance) {
		ps = instance;
	}

	@EventHandler
	public void onSignChange(SignChangeEvent event) {

		// Create Pet Shop as Admin
		if (ps.sign.valid(event.getLines())) {

			if (!ps.hasPermission(event.getPlayer(), "petshop.shop.create.admin")) {
				ps.message.error(event.getPlayer(),
						ps.getTranslation().getStatusTranslation(
								Translation.Status.nopermission));
				// Blanking every line means the shop text is not kept on the sign that gets saved.
				event.setLine(0, "");
				event.setLine(1, "");
				event.setLine(2, "");
				event.setLine(3, "");
				return;
			}

			ps.message.success(event.getPlayer(), ps.getTranslation()
					.getStatusTranslation(Translation.Status.created));
			ps.message
					.logInfo(event.getPlayer().getName() + " created Petshop");
			return;
		}

		// Create Player Shop
		if (ps.sign.validPlayerShop(event.getLines())) {

			if (!ps.hasPermission(event.getPlayer(), "petshop.shop.create.player")) {
				ps.message.error(event.getPlayer(),
						ps.getTranslation().getStatusTranslation(
								Translation.Status.nopermission));
				event.setLine(0, "");
				event.setLine(1, "");
				event.setLine(2, "");
				event.setLine(3, "");
				return;
			}

			if (!namesShopOwner(event.getPlayer().getName(), event.getLine(1))
					&& !ps.hasPermission(event.getPlayer(),
							"petshop.shop.create.admin")) {
				ps.message.error(event.getPlayer(),
						ps.getTranslation().getStatusTranslation(
								Translation.Status.nopermission));
				event.setLine(0, "");
				event.setLine(1, "");
				event.setLine(2, "");
				event.setLine(3, "");
				return;
			}

			ps.message.success(event.getPlayer(), ps.getTranslation()
					.getStatusTranslation(Translation.Status.created));
			ps.message
					.logInfo(event.getPlayer().getName() + " created Petshop");
		}
	}

	// A sign line holds at most 15 characters, so longer player names may
	// only appear shortened to their first 15 characters
	static boolean namesShopOwner(String playerName, String line) {
		// A null name, or a null or empty line, never matches.
		if (playerName == null || line == null || line.isEmpty()) {
			return false;
		}
		String name = playerName.toLowerCase();
		String owner = line.toLowerCase();
		if (name.equals(owner)) {
			return true;
		}
		// A 17-character name abcdefghijklmnopq matches the line ABCDEFGHIJKLMNO: both are
		// lower-cased, and the line has exactly 15 characters and is the name's prefix. A
		// 14-character line never matches a longer name.
		return name.length() > 15 && owner.length() == 15
				&& name.startsWith(owner);
	}
}
