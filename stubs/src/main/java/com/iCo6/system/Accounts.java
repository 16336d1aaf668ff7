package com.iCo6.system;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iConomy's accounts: one account a name, ignoring case, kept in memory for the
 * whole process.
 */
public class Accounts {

	private static final Map<String, Account> accounts = new HashMap<String, Account>();

	public boolean exists(String name) {
		synchronized (accounts) {
			return accounts.containsKey(name.toLowerCase());
		}
	}

	/**
	 * The account of the name, opened empty when it has none.
	 */
	public Account get(String name) {
		synchronized (accounts) {
			Account account = accounts.get(name.toLowerCase());
			if (account == null) {
				account = new Account();
				accounts.put(name.toLowerCase(), account);
			}
			return account;
		}
	}
}
