/*
 * Runnable that calls save on the store it was given each time it runs.
 */
package de.tordebex.petshop.util;

import de.tordebex.petshop.util.store.IStore;

public class SaveStoreJob implements Runnable {

	private IStore store;

	public SaveStoreJob(IStore store) {
		this.store = store;
	}

	@Override
	public void run() {
		this.store.save();
	}
}
