/*
 * Wraps one of two economy backends, an iConomy Accounts object or a Vault Economy, depending on
 * which constructor is used. Each method tries the iConomy accounts first and then Vault. With
 * Vault, hasAccount always answers true, and money moves through the Vault bank deposit and
 * withdraw calls.
 */
package de.tordebex.petshop.util;

import com.iCo6.system.Accounts;

import net.milkbowl.vault.economy.Economy;

public class Payment {

	private Accounts account;
	private Economy eco;

	public Payment(Economy eco) {
		this.eco = eco;
	}

	public Payment(Accounts account) {
		this.account = account;
	}

	public boolean hasAccount(String name) {
		if (account != null) {
			return account.exists(name);
		}
		if (eco != null) {
			return true;
		}
		return false;
	}

	public boolean hasEnough(String name, double amount) {
		if (account != null) {
			return account.get(name).getHoldings().hasEnough(amount);
		}
		if (eco != null) {
			return eco.has(name, amount);
		}
		return false;
	}

	public void receiveMoney(String name, double amount) {
		if (account != null) {
			account.get(name).getHoldings().add(amount);
		}
		if (eco != null) {
			eco.bankDeposit(name, amount);
		}
	}

	public void payMoney(String name, double amount) {
		if (account != null) {
			account.get(name).getHoldings().subtract(amount);
		}
		if (eco != null) {
			eco.bankWithdraw(name, amount);
		}
	}

}
