package de.tordebex.petshop;

import com.iCo6.system.Accounts;

import net.milkbowl.vault.economy.Economy;

/**
 * Wraps exactly one economy backend. Whichever constructor is used, the other field stays null.
 */
public class Payment {
	private Accounts account;
	private Economy eco;
	
	public Payment(Economy eco) {
		this.eco = eco;
	}
	
	public Payment(Accounts account) {
		this.account = account;
	}
	
	/**
	 * returns false if the player has no account. Warning it will return true if Vault hooked in!
	 * 
	 * @param name Player name
	 * @return does the player has an account;
	 */
	public boolean hasAccount(String name) {
		// Vault is assumed to always have an account; with no backend this returns false.
		if (account != null)
			return account.exists(name);
		else if (eco != null)
			return true;
		return false;
	}

	/**
	 * check if a player has enough money for a transaction
	 * 
	 * @param name player name
	 * @param amount amount of money
	 * @return true if player has enough monety
	 */
	public boolean hasEnough(String name, double amount) {
		if (account != null)
			return account.get(name).getHoldings().hasEnough(amount);
		else if (eco != null)
			return eco.has(name, amount);
		return false;
	}
	
	/**
	 * adds money to an account
	 * 
	 * @param name account name
	 * @param amount amount of money
	 */	
	public void receiveMoney(String name, double amount) {
		// Both checks are independent ifs, but since only one field is ever set, only one branch
		// runs.
		if (account != null)
			account.get(name).getHoldings().add(amount);
		if (eco != null)
			eco.bankDeposit(name, amount);
	}

	/**
	 * removes money from an account
	 * 
	 * @param name account name
	 * @param amount amount of money
	 */
	public void payMoney(String name, double amount) {
		// No balance check is done here, so callers must check hasEnough before paying.
		if (account != null)
			account.get(name).getHoldings().subtract(amount);
		if (eco != null)
			eco.bankWithdraw(name, amount);
	}
}
