package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Vault's economy: one balance a name, ignoring case, kept in memory.
 */
public class Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	public synchronized double getBalance(String name) {
		Double balance = balances.get(name.toLowerCase());
		return balance == null ? 0 : balance;
	}

	public boolean has(String name, double amount) {
		return getBalance(name) >= amount;
	}

	/**
	 * Unlike Vault's, bankDeposit returns nothing and changes the player balance getBalance reads.
	 */
	public synchronized void bankDeposit(String name, double amount) {
		balances.put(name.toLowerCase(), getBalance(name) + amount);
	}

	public void bankWithdraw(String name, double amount) {
		bankDeposit(name, -amount);
	}
}
