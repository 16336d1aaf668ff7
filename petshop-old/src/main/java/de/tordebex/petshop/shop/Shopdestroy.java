/*
 * Listens for block breaks and reads the broken block's state as a sign, returning early when the
 * state is not a sign or a null pointer occurs.
 */
package de.tordebex.petshop.shop;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class Shopdestroy implements Listener {

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Sign sign = null;
        try {
            sign = (Sign) event.getBlock().getState();
        } catch (ClassCastException ccE) {
            return;
        } catch (NullPointerException npE) {
            return;
        }
    }
}
