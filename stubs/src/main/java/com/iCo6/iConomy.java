package com.iCo6;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the iConomy 6 plug-in; its accounts are com.iCo6.system.Accounts.
 */
public class iConomy extends JavaPlugin {
}
