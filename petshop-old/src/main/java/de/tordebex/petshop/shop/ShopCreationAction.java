package de.tordebex.petshop.shop;

import de.tordebex.petshop.Local;
import de.tordebex.petshop.Petshop;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class ShopCreationAction implements Listener{

    private Petshop ps;
    
    public ShopCreationAction(Petshop instance) {
        ps = instance;
    }
    
    @EventHandler
    public void onSignChange(SignChangeEvent event) {
        if (ps.sign.valid(event.getLines())) {
            if (!ps.permissions.has(event.getPlayer(), "petshop.shop.create.admin")) {
                ps.message.error(event.getPlayer(), ps.Local(Local.nopermission));
                
                event.setLine(0, "");
                event.setLine(1, "");
                event.setLine(2, "");
                event.setLine(3, "");
                return;
            }
            if (Local.getPetByName(EntityType.fromName(event.getLine(1))) != null && ps.local.get(Local.getPetByName(EntityType.fromName(event.getLine(1)))).length() < 15) {
                event.setLine(1, ps.local.get(Local.getPetByName(EntityType.fromName(event.getLine(1)))));
            }
            ps.message.success(event.getPlayer(), ps.Local(Local.createshop, event.getLine(1)));
            ps.message.logInfo(event.getPlayer().getName() + " created Petshop");
            return;
        }
        
        if (ps.sign.validPlayerShop(event.getLines())) {
            if (!ps.permissions.has(event.getPlayer(), "petshop.shop.create.player")) {

                ps.message.error(event.getPlayer(), ps.Local(Local.nopermission));
                
                event.setLine(0, "");
                event.setLine(1, "");
                event.setLine(2, "");
                event.setLine(3, "");
                return;
            }
            if (!event.getPlayer().getName().toLowerCase().startsWith(event.getLine(1).toLowerCase()) && !ps.permissions.has(event.getPlayer(), "petshop.shop.create.admin")) {
                ps.message.error(event.getPlayer(), ps.Local(Local.nopermission));
                
                event.setLine(0, "");
                event.setLine(1, "");
                event.setLine(2, "");
                event.setLine(3, "");
                return;
            }
            if (!ps.permissions.has(event.getPlayer(), "petshop.shop.create.admin")) {
                // Non-admins get their full name written in, so "ste" becomes "Steve" and
                // purchases pay that owner.
                event.setLine(1, event.getPlayer().getName());
            }
            // A pet given only by a translated name is not rewritten and gets no success message,
            // so the sign stays as typed.
            if (EntityType.fromName(event.getLine(2)) == null) {
                return;
            }
            event.setLine(2, ps.local.get(Local.getPetByName(EntityType.fromName(event.getLine(2)))));
            ps.message.success(event.getPlayer(), ps.Local(Local.createshop, event.getLine(2)));
            ps.message.logInfo(event.getPlayer().getName() + " created Petshop");
        }
    }
}
