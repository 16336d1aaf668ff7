package de.tordebex.petshop.shop;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.Translation;
import de.tordebex.petshop.util.store.data.PetData;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerBuyAction implements Listener {

	private Petshop ps;
	/**
	 * Time in milliseconds of each player's last completed purchase, keyed by player name. Both
	 * shop layouts share it, so a buy at either kind of sign throttles the next one at both.
	 */
	private final HashMap<String, Long> timings = new HashMap<String, Long>();

	public PlayerBuyAction(Petshop instance) {
		ps = instance;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {

		Sign sign = null;
		int buy = 0;
		int count = 0;
		try {
			sign = (Sign) event.getClickedBlock().getState();
			buy = Integer.parseInt(sign.getLine(3));
		} catch (ClassCastException cce) {
			return;
		} catch (NullPointerException npe) {
			return;
		} catch (NumberFormatException nfe) {
		}

		// Petshop Sign? (Other name)
		if (ps.sign.valid(sign.getLines())) {
			count = Integer.parseInt(sign.getLine(2));
			// Left clicks and other actions on a valid admin sign do nothing but still reach the
			// return below, so the player-shop checks never run for this sign.
			if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
				if (!ps.hasPermission(event.getPlayer(), "petshop.shop.buy")) {
					ps.message.error(event.getPlayer(),
							ps.getTranslation().getStatusTranslation(
									Translation.Status.nopermission));
					return;
				}

				// Funds are checked against the sign's price as written, not the price times the
				// count.
				if (!ps.payment.hasEnough(event.getPlayer().getName(), buy)) {
					ps.message.error(event.getPlayer(), ps.getTranslation()
							.getStatusTranslation(Translation.Status.nomoney));
					return;
				}

				if (buy == 0 || count == 0) {
					ps.message.error(event.getPlayer(), ps.getTranslation()
							.getStatusTranslation(Translation.Status.notrade));
					return;
				}

				String[] split = sign.getLine(1).split(":");
				String pet = split[0];
				String meta = null;
				EntityType type = EntityType.fromName(pet);

				// When the name is not an entity type, the whole line is looked up as a translated
				// pet name. A non-null result is split on a dot and replaces split, pet and type.
				// A null result keeps the colon split and a null type.
				if (type == null) {
					String transPet = ps.getTranslation().getPetByName(
							sign.getLine(1));
					ps.message.logInfo("Method: PlayerBuyAction | translation "
							+ transPet);
					if (transPet != null) {
						split = transPet.split("\\.");
						pet = split[0];
						type = EntityType.fromName(pet);
					}

				}

				// Only exactly two parts yield metadata. One part leaves meta null, and with three
				// or more parts meta stays null.
				if (split.length == 2) {
					meta = split[1];
				}

				// If type is villager we need to update the entity type and
				// metadata
				if (type == null && ps.sign.validVillager(pet)) {
					// The upper-cased pet name is turned into a Villager.Profession constant, and
					// that profession name replaces any metadata taken from the split above.
					type = EntityType.VILLAGER;
					meta = Villager.Profession.valueOf(pet.toUpperCase()).name();
				}

				// If type is ocelot we need to update the entity type and
				// metadata
				if (type == null && ps.sign.validOcelot(pet)) {
					type = EntityType.OCELOT;
					meta = Ocelot.Type.valueOf(pet.toUpperCase()).name();
				}

				// The PetData carries only the type name and the metadata. A null type is stored
				// as a null name, and isEmpty decides whether anything was recognised.
				PetData data = new PetData();
				data.setMetaData(meta);
				data.setPetType(type == null ? null : type.name());
				if (data.isEmpty()) {
					ps.message.error(event.getPlayer(), ps.getTranslation()
							.getStatusTranslation(Translation.Status.cantrecognize));
					return;
				}

				// Throttle purchases to one every 500 ms
				if (timings.containsKey(event.getPlayer().getName())) {
					// A repeat within 500 ms is rejected without recording a new time. If the last
					// purchase was at 10000, a click at 10300 is refused because the gap is 300,
					// while at 10600 the old entry is removed and the purchase goes ahead.
					if (System.currentTimeMillis()
							- timings.get(event.getPlayer().getName()) < 500) {
						ps.message.error(event.getPlayer(),
								"You cannot buy so fast");
						return;
					} else {
						timings.remove(event.getPlayer().getName());
					}
				}

				// Each unit is queued separately with the same PetData object.
				for (int i = 0; i < count; i++) {
					ps.addDeliver(event.getPlayer(), data);
				}
				ps.payment.payMoney(event.getPlayer().getName(), buy);

				ps.message.success(
						event.getPlayer(),
						ps.getTranslation().getStatusTranslationMeta(data,
								Translation.Status.buysuccess, sign.getLine(1)));

				ps.message.logInfo(event.getPlayer().getName() + " bought "
						+ sign.getLine(2) + " " + sign.getLine(1) + "(s)!");

				// The time is recorded only after a purchase completes, so rejected attempts never
				// extend the throttle window.
				timings.put(event.getPlayer().getName(),
						System.currentTimeMillis());
			}
			return;
		}

		// Petshop Sign? (Playername)
		if (ps.sign.validPlayerShop(sign.getLines())) {
			// Player shops always sell a single pet per click, so count is fixed at 1 and the
			// later zero check only tests the price.
			count = 1;
			if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {

				if (!ps.hasPermission(event.getPlayer(), "petshop.shop.buy")) {
					ps.message.error(
							event.getPlayer(),
							ps.getTranslation().getStatusTranslation(
									Translation.Status.nopermission));
					return;
				}

				if (!ps.payment.hasEnough(event.getPlayer().getName(), buy)) {
					ps.message.error(event.getPlayer(), ps.getTranslation()
							.getStatusTranslation(Translation.Status.nomoney));
					return;
				}

				if (buy == 0 || count == 0) {
					ps.message.error(event.getPlayer(), ps.getTranslation()
							.getStatusTranslation(Translation.Status.notrade));
					return;
				}

				String[] split = sign.getLine(2).split(":");
				String pet = split[0];
				String meta = null;
				EntityType type = EntityType.fromName(pet);

				if (type == null) {
					String transPet = ps.getTranslation().getPetByName(
							sign.getLine(2));
					ps.message.logInfo("Method: PlayerBuyAction | translation "
							+ transPet);
					if (transPet != null) {
						split = transPet.split("\\.");
						pet = split[0];
						type = EntityType.fromName(pet);
					}
				}

				if (split.length == 2) {
					meta = split[1];
				}

				// If type is villager we need to update the entity type and
				// metadata
				if (type == null && ps.sign.validVillager(pet)) {
					type = EntityType.VILLAGER;
					meta = Villager.Profession.valueOf(pet.toUpperCase()).name();
				}

				// If type is ocelot we need to update the entity type and
				// metadata
				if (type == null && ps.sign.validOcelot(pet)) {
					type = EntityType.OCELOT;
					meta = Ocelot.Type.valueOf(pet.toUpperCase()).name();
				}

				ps.message.logInfo("Method PlayerBuyAction Type " + type);
				ps.message.logInfo("Method PlayerBuyAction Meta "
						+ String.valueOf(meta));

				// Throttle purchases to one every 500 ms
				if (timings.containsKey(event.getPlayer().getName())) {
					if (System.currentTimeMillis()
							- timings.get(event.getPlayer().getName()) < 500) {
						ps.message.error(event.getPlayer(),
								"You cannot buy so fast");
						return;
					} else {
						timings.remove(event.getPlayer().getName());
					}
				}

				PetData data = ps.receiveFromStore(
						Bukkit.getOfflinePlayer(sign.getLine(1)), type, meta);
				if (data == null) {
					ps.message.error(event.getPlayer(), ps.getTranslation()
							.getStatusTranslation(Translation.Status.shopempty));
					return;
				}

				// Delivery, the buyer's charge and the owner's credit happen in this order. The
				// owner is credited by the name written on the sign.
				ps.addDeliver(event.getPlayer(), data);
				ps.payment.payMoney(event.getPlayer().getName(), buy);
				ps.payment.receiveMoney(sign.getLine(1), buy);

				ps.message.success(
						event.getPlayer(),
						ps.getTranslation().getStatusTranslationMeta(data,
								Translation.Status.buysuccess, sign.getLine(1)));

				ps.message.logInfo(event.getPlayer().getName() + " bought a "
						+ sign.getLine(2) + " from " + sign.getLine(1)
						+ " for " + buy + "!");

				timings.put(event.getPlayer().getName(),
						System.currentTimeMillis());
			}

		}
	}

}
