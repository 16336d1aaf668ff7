package com.iCo6.system;

/**
 * Stand-in for the money an iConomy account holds.
 */
public class Holdings {

	private double balance;

	public synchronized double getBalance() {
		return balance;
	}

	public boolean hasEnough(double amount) {
		return getBalance() >= amount;
	}

	public synchronized void add(double amount) {
		balance += amount;
	}

	public void subtract(double amount) {
		add(-amount);
	}
}
