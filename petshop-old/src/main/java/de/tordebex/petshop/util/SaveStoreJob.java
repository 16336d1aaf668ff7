/*
 * A Runnable that saves the wrapped Store's data by calling saveStores each time it runs.
 */
package de.tordebex.petshop.util;

import de.tordebex.petshop.util.store.Store;

public class SaveStoreJob implements Runnable{

    private Store store;
    
    public SaveStoreJob(Store store) {
        this.store = store;
    }
    
    @Override
    public void run() {
        store.saveStores();
    }

}
