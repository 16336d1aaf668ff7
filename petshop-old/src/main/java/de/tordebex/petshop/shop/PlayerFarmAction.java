/*
 * Lets players capture mobs into their own pet store, and loads that store when they join. A
 * right-click on an entity while holding string maps the entity to an EntityType. Tamed pets and
 * young animals are skipped, and a known entity is passed to ps.store for the player and then
 * removed from the world.
 */
package de.tordebex.petshop.shop;

import de.tordebex.petshop.Local;
import de.tordebex.petshop.Petshop;

import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Wolf;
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
        // Every join calls loadStore for that player, ahead of any capture they make in the
        // session.
        ps.loadStore(event.getPlayer());
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        if (event.getPlayer().getItemInHand().getType().equals(Material.STRING)) {
            // The type is worked out first. Null means the entity is not a kind convert2Creature
            // knows, and the capture is then skipped after the tame and age checks.
            EntityType type = convert2Creature(event.getRightClicked());

            // Tamed entities are left alone and cannot be captured.
            if (event.getRightClicked() instanceof Tameable) {
                if (((Tameable) event.getRightClicked()).isTamed()) {
                    return;
                }
            }

            // Only adult Animals can be captured. Entities outside Animals, such as snowmen and
            // iron golems, skip this age check.
            if (event.getRightClicked() instanceof Animals) {
                if (!((Animals) event.getRightClicked()).isAdult()) {
                    return;
                }
            }

            if (type != null) {
                ps.store(event.getPlayer(), type);

                ps.message.success(event.getPlayer(), ps.Local(Local.successfulsave2Store, type.getName()));
                // The entity is removed only for a known type, after it has been stored and the
                // player told.
                event.getRightClicked().remove();
            }
        }
    }

    /**
     * Maps a clicked entity to the EntityType used for storage, or null for any other kind.
     * MushroomCow must be tested before Cow, because in Bukkit MushroomCow is a subtype of Cow; in
     * the reverse order a mooshroom would be stored as a cow.
     */
    private EntityType convert2Creature(Entity e) {
        if (e instanceof MushroomCow) {
            return EntityType.MUSHROOM_COW;
        }
        if (e instanceof Cow) {
            return EntityType.COW;
        }
        if (e instanceof Sheep) {
            return EntityType.SHEEP;
        }
        if (e instanceof Chicken) {
            return EntityType.CHICKEN;
        }
        if (e instanceof Pig) {
            return EntityType.PIG;
        }

        if (e instanceof Snowman) {
            return EntityType.SNOWMAN;
        }
        if (e instanceof Squid) {
            return EntityType.SQUID;
        }
        if (e instanceof Wolf) {
            return EntityType.WOLF;
        }
        if (e instanceof Villager) {
            return EntityType.VILLAGER;
        }
        if (e instanceof Ocelot) {
            return EntityType.OCELOT;
        }
        if (e instanceof IronGolem) {
            return EntityType.IRON_GOLEM;
        }
        return null;
    }
}
