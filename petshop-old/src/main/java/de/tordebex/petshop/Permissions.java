/*
 * Answers a player's permission checks through one backend chosen at construction, either a
 * PermissionsEx manager or a Vault Permission; each constructor sets only its own handler and
 * leaves the other null.
 */
package de.tordebex.petshop;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionManager;

public class Permissions {
	
	private Petshop ps;
	private PermissionManager pexHandler;
	private Permission vaultHandler;
	
	public Permissions(Petshop instance, Permission vaultHandler){
		this.ps = instance;
		this.vaultHandler = vaultHandler;
	}
	
	public Permissions(Petshop instance, PermissionManager pex){
		this.ps = instance;
		this.pexHandler = pex;
	}

	/**
	 * PermissionsEx is asked first, then Vault. With neither handler set, only operators pass.
	 */
	public boolean has(Player p, String permission){
			if(pexHandler != null){
				return pexHandler.has(p, permission);
			}else if(vaultHandler != null){
				return vaultHandler.has(p, permission);
			}else{
				// Message prints this only in debug mode, so the operator fallback is silent by
				// default.
				ps.message.logError("use native Permission");
				return p.isOp();
			}
	}

}
