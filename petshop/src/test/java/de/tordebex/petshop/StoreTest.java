/*
 * Checks /petshop info lookups and how the store is kept: the flatfile store in
 * PetShop/petSave.yml and the database store chosen by store: database, each across a host
 * restart. It also calls the store's add and take methods directly.
 */
package de.tordebex.petshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.tordebex.petshop.util.store.DBStore;
import de.tordebex.petshop.util.store.IStore;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.OfflinePlayer;
import org.junit.Test;

/**
 * Looking a store up, and keeping it in a file or the database.
 */
public class StoreTest extends HostTest {

	@Test
	public void infoListsTheStoreOfAPlayerOnline() throws Exception {
		start("Vault", "PetShop");
		run("join Steve", "join Alex", "join Bob", "grant Steve petshop.collect.pet", "grant Alex petshop.lookup",
				"catch Steve sheep:red", "catch Steve sheep:red", "catch Steve villager:farmer", "cmd Alex /petshop info Steve");
		// The two red sheep share one line with count 2, and the lines go only to Alex, who asked.
		assertEquals(Arrays.asList("SHEEP - RED:2", "VILLAGER - FARMER:1"), player("Alex").getMessages());
		run("cmd Alex /petshop info Nobody");
		assertEquals("Unknown Player", last("Alex"));
		run("cmd Bob /petshop info Steve");
		// Bob lacks petshop.lookup.
		assertEquals("[PetShop] You down have enough permission", last("Bob"));
		// The console gets the same listing without being granted anything.
		run("console /petshop info Steve");
		assertEquals(Arrays.asList("SHEEP - RED:2", "VILLAGER - FARMER:1"),
				host.getServer().getConsoleSender().getMessages());
	}

	@Test
	public void flatfileStoreSurvivesARestart() throws Exception {
		start("Vault", "PetShop");
		run("join Steve", "grant Steve petshop.collect.pet", "catch Steve ocelot:red_cat");
		host.stop();
		start("Vault", "PetShop");
		// Stopping saved the store, and the new start reads it back.
		assertEquals("[OCELOT RED_CAT:1]", storeOf("Steve"));
	}

	@Test
	public void databaseStoreKeepsItsCountsOverARestart() throws Exception {
		write("PetShop/config.yml", "config:\n  store: database\ntranslation:\n  status: {}\n");
		start("Vault", "PetShop");
		// store: database makes the plug-in use DBStore.
		assertTrue(ps.getStore() instanceof DBStore);
		run("join Steve", "join Alex", "join Bob", "balance Alex 50", "grant Alex petshop.shop.buy",
				"grant Steve petshop.collect.pet", "grant Steve petshop.shop.create.player", "grant Bob petshop.lookup",
				"catch Steve sheep:red", "catch Steve sheep:red", "catch Steve pig",
				"sign Steve 0 64 0 Pet Shop|Steve|SHEEP_RED|5", "click Alex 0 64 0", "cmd Bob /petshop info");
		// With an empty translation list the buy answer is the bare key buysuccess, and Bob's
		// nameless info sends him nothing.
		assertEquals("[PetShop] buysuccess", last("Alex"));
		assertEquals(Collections.emptyList(), player("Bob").getMessages());
		host.stop();
		// Stopping writes store: database back into the config.
		assertTrue(read("PetShop/config.yml").contains("store: database"));
		start("Vault", "PetShop");
		// Of the two red sheep one was sold, so 1 remains next to the pig after the restart.
		assertEquals("[SHEEP RED:1, PIG null:1]", storeOf("Steve"));
	}

	@Test
	public void fileStoreCountsUnderPlayerTypeAndMetadata() throws Exception {
		start("Vault", "PetShop");
		IStore store = ps.getStore();
		OfflinePlayer steve = host.getServer().getOfflinePlayer("Steve");
		store.addPet2Store(steve, pet("SHEEP", "RED"));
		store.addPet2Store(steve, pet("SHEEP", "RED"));
		store.addPet2Store(steve, pet("VILLAGER", "FARMER"));
		store.addPet2Store(steve, pet("PIG", null));
		// The listing does not follow the order of adding, so no test may rely on insertion order.
		assertEquals("[SHEEP RED:2, PIG null:1, VILLAGER FARMER:1]", storeOf("Steve"));
		// Taking by type alone returns a pet equal to PIG with null metadata and brings its count
		// to 0, so a second take finds none.
		assertEquals(pet("PIG", null), store.subPet2Store(steve, "PIG"));
		assertNull(store.subPet2Store(steve, "PIG"));
		// Metadata the player does not hold gives null.
		assertNull(store.subPet2Store(steve, "SHEEP", "BLUE"));
		assertEquals(pet("SHEEP", "RED"), store.subPet2Store(steve, "SHEEP", "RED"));
		store.save();
		String file = read("PetShop/petSave.yml");
		// The emptied pig is still saved, as 'null': 0, next to the red sheep now at 1.
		assertTrue(file, file.contains("SHEEP:\n    RED: 1\n") && file.contains("PIG:\n    'null': 0\n"));
	}

	@Test
	public void unreadableStoreFileIsNotWrittenOver() throws Exception {
		// The last line opens a list that never closes, so the file cannot be parsed.
		write("PetShop/petSave.yml", "Steve:\n  PIG:\n    'null': 3\n  COW: [\n");
		start("Vault", "PetShop");
		run("join Alex", "grant Alex petshop.collect.pet", "catch Alex cow");
		host.stop();
		// After a catch and a stop the file is still exactly as it was written.
		assertEquals("Steve:\n  PIG:\n    'null': 3\n  COW: [\n", read("PetShop/petSave.yml"));
	}
}
