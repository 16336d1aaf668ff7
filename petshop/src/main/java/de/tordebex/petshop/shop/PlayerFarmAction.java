/*
 * Lets a player holding string turn a clicked animal into a stored pet. The entity is converted
 * with PetConverter.Entity2PetData, and tamed animals owned by someone else and young animals are
 * skipped. On success the pet is saved with ps.store and the entity is removed. When a player
 * joins, that player's store is loaded with ps.loadStore.
 */
package de.tordebex.petshop.shop;

import de.tordebex.petshop.Petshop;
import de.tordebex.petshop.util.PetConverter;
import de.tordebex.petshop.util.Translation;
import de.tordebex.petshop.util.store.data.PetData;

import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Tameable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerFarmAction implements Listener {

	private Petshop ps;

	public PlayerFarmAction(Petshop instance) {
		ps = instance;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		ps.loadStore(event.getPlayer());
	}

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {

		// Only string in hand triggers collection; any other item leaves the interaction alone.
		if (!event.getPlayer().getItemInHand().getType()
				.equals(Material.STRING)) {
			return;
		}

		// Conversion happens before the checks. A null result means the entity cannot be stored,
		// and that is tested at the end.
		PetData type = PetConverter.Entity2PetData(event.getRightClicked());

		// Tamed?
		if (event.getRightClicked() instanceof Tameable) {
			Tameable t = (Tameable) event.getRightClicked();
			if (t.isTamed()) {
				// Owners are compared by name, ignoring case, and untamed animals pass this check.
				if (!t.getOwner().getName()
						.equalsIgnoreCase(event.getPlayer().getName())) {
					return;
				}
			}
		}
		
		// Adult?
		if (event.getRightClicked() instanceof Animals) {
			Animals a = (Animals) event.getRightClicked();
			if (!a.isAdult()) {
				return;
			}
		}

		if (type != null
				&& ps.hasPermission(event.getPlayer(),
						"petshop.collect.pet")) {
			ps.store(event.getPlayer(), type);
			ps.message
					.success(event.getPlayer(),
							ps.getTranslation().getStatusTranslation(
									Translation.Status.stored));
			// The entity is removed only after ps.store, so a missing permission or an
			// unconvertible entity leaves it in the world.
			event.getRightClicked().remove();
		}
	}
}
