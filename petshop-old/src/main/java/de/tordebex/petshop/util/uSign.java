package de.tordebex.petshop.util;

import de.tordebex.petshop.Petshop;

import org.bukkit.entity.CreatureType;

public class uSign {

    private Petshop ps;

    public uSign(Petshop instance) {
        this.ps = instance;
    }

    /**
     * Admin layout: "Pet Shop" in any case, a pet name, then the count and the price as integers.
     */
    public boolean valid(String[] lines) {
        return lines[0].equalsIgnoreCase("Pet Shop") && validPet(lines[1]) && isInteger(lines[2]) && isInteger(lines[3]);
    }

    /**
     * The owner on line 1 is not checked here.
     */
    public boolean validPlayerShop(String[] lines) {
        return lines[0].equalsIgnoreCase("Pet Shop") && validPet(lines[2]) && isInteger(lines[3]);
    }

    private boolean validPet(String name) {
        // Accepts either an English creature name or a translated one.
        return CreatureType.fromName(name) != null || ps.getCreatureByTranslation(name) != null;
    }

    /**
     * Accepts negative numbers. Values outside the int range fail.
     */
    private boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException nF) {
            return false;
        }
    }
}
