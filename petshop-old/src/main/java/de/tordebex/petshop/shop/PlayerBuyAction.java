package de.tordebex.petshop.shop;

import de.tordebex.petshop.Local;
import de.tordebex.petshop.Petshop;

import org.bukkit.block.Sign;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerBuyAction implements Listener{

    private Petshop ps;
    
    public PlayerBuyAction(Petshop instance) {
        ps = instance;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Sign sign = null;
        int buy = 0;
        int count = 0;
        // A click on air gives a null block, and a click on a block that is not a sign fails the
        // cast; either one ends the handler before any sign checks.
        try {
            sign = (Sign)event.getClickedBlock().getState();
            buy = Integer.parseInt(sign.getLine(3));
        } catch (ClassCastException ccE) {
            return;
        } catch (NullPointerException npE) {
            return;
        } catch (NumberFormatException nfE) {
        }
        if (ps.sign.valid(sign.getLines())) {
            count = Integer.parseInt(sign.getLine(2));
            if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                if (!ps.permissions.has(event.getPlayer(), "petshop.shop.buy")) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.nopermission));
                    return;
                }
                if (!ps.payment.hasEnough(event.getPlayer().getName(), buy)) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.nomoney));
                    return;
                }
                // A sign whose price or amount is zero is refused, after the permission and funds
                // checks have passed.
                if (buy == 0 || count == 0) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.nobuy));
                    return;
                }
                // The raw entity name is tried first, with a fallback through the translation
                // lookup, so signs rewritten to localized names still resolve.
                EntityType type  = EntityType.fromName(sign.getLine(1));
                if (type == null) {
                    type = Local.getPetByLocal(ps.getCreatureByTranslation(sign.getLine(1)));
                }
                if (type == null) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.cantrecognize));
                    return;
                }
                // Delivery is queued before the money is taken, and both happen only after every
                // check above has passed.
                ps.addDeliver(event.getPlayer(), type.getName(), count);
                ps.payment.payMoney(event.getPlayer().getName(), buy);
                ps.message.success(event.getPlayer(), ps.Local(Local.buysuccess, sign.getLine(1)));
                ps.message.logInfo(event.getPlayer().getName() + " bought " + sign.getLine(2) + " " + sign.getLine(1) + "(s)!");
            }
        }
        if (ps.sign.validPlayerShop(sign.getLines())) {
            // Player shops sell one pet per click, so the amount is fixed to 1 and the count test
            // below cannot fail.
            count = 1;
            if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
                if (!ps.permissions.has(event.getPlayer(), "petshop.shop.buy")) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.nopermission));
                    return;
                }
                if (!ps.payment.hasEnough(event.getPlayer().getName(), buy)) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.nomoney));
                    return;
                }
                if (buy == 0 || count == 0) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.nobuy));
                    return;
                }
                EntityType type = EntityType.fromName(sign.getLine(2));
                if (type == null) {
                    type = Local.getPetByLocal(ps.getCreatureByTranslation(sign.getLine(2)));
                }
                if (type == null) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.cantrecognize));
                    return;
                }
                if (!ps.receiveFromStore((sign.getLine(1)), type)) {
                    ps.message.error(event.getPlayer(), ps.Local(Local.isEmtpy));
                    return ;
                }
                ps.addDeliver(event.getPlayer(), type.getName(), count);
                ps.payment.payMoney(event.getPlayer().getName(), buy);
                
                ps.payment.receiveMoney(sign.getLine(1), buy);
                ps.message.success(event.getPlayer(), ps.Local(Local.buysuccess,sign.getLine(2)));
                ps.message.logInfo(event.getPlayer().getName() + " bought a " + sign.getLine(2) + " from " + sign.getLine(1) + " for " + buy + "!");
            }
        }
    }
}
