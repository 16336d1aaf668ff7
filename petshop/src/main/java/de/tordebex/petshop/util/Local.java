/*
 * Defines a fixed set of constants and converts in both directions between Bukkit entity types and
 * the eleven Animal-prefixed constants. getPetByName and getPetByLocal are exact inverses over
 * those eleven pairs, so COW gives AnimalCow and AnimalCow gives COW again. Null input, and any
 * value outside the pairs, yields null.
 */
package de.tordebex.petshop.util;

import org.bukkit.entity.EntityType;

public enum Local {

    /**
     * None of these constants appears in either switch below, so getPetByLocal returns null for
     * each of them.
     */
    cantspawn,cantspawnPet,spawnsuccess,spawnsuccessPet,successfulsave2Store,nopermission,nomoney,nobuy,nosell,nointeract,cantrecognize,isEmtpy,createshop,buysuccess,sellsuccess,nothing2spawn,

    /**
     * A new Animal constant needs a case in both methods to keep the two mappings inverse.
     */
    AnimalCow,
    AnimalSheep,
    AnimalMushroomCow,
    AnimalWolf,
    AnimalChicken,
    AnimalPig,
    AnimalVillager,
    AnimalSquid,
    AnimalSnowman,
    AnimalOcelot,
    AnimalIronGolem;

    public static Local getPetByName(EntityType type) {

        // Checked before the switch because switching on a null enum value throws
        // NullPointerException.
        if (type == null)
            return null;

        switch (type) {
            case COW:
                return AnimalCow;
            case MUSHROOM_COW:
                return AnimalMushroomCow;
            case CHICKEN:
                return AnimalChicken;
            case SHEEP:
                return AnimalSheep;
            case WOLF:
                return AnimalWolf;
            case PIG:
                return AnimalPig;
            case VILLAGER:
                return AnimalVillager;
            case SQUID:
                return AnimalSquid;
            case SNOWMAN:
                return AnimalSnowman;
            case OCELOT:
                return AnimalOcelot;
            case IRON_GOLEM:
                return AnimalIronGolem;
        }

        // Reached for any entity type without a case, for example ZOMBIE.
        return null;
    }


    public static EntityType getPetByLocal(Local l) {

        // Same guard as above, since switch (l) would throw on null.
        if (l == null)
            return null;

        switch (l) {
            case AnimalCow:
                return EntityType.COW;
            case AnimalChicken:
                return EntityType.CHICKEN;
            case AnimalSheep:
                return EntityType.SHEEP;
            case AnimalPig:
                return EntityType.PIG;
            case AnimalWolf:
                return EntityType.WOLF;
            case AnimalMushroomCow:
                return EntityType.MUSHROOM_COW;
            case AnimalSnowman:
                return EntityType.SNOWMAN;
            case AnimalSquid:
                return EntityType.SQUID;
            case AnimalVillager:
                return EntityType.VILLAGER;
            case AnimalOcelot:
                return EntityType.OCELOT;
            case AnimalIronGolem:
                return EntityType.IRON_GOLEM;
        }

        // Reached for the constants of the first row, which have no entity type.
        return null;
    }

}
