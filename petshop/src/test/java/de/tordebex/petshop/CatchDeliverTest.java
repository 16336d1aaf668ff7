/*
 * Exercises catching pets and delivering bought ones by feeding the console host script lines,
 * with Vault, WorldGuard and PetShop started in that order. Steve catches pets and makes admin
 * shops, and Alex buys with 100 money. Results are read back from chat, the world's entities and
 * Steve's store.
 */
package de.tordebex.petshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.tordebex.petshop.util.Deliverer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/**
 * Catching pets with string, and delivering what was bought.
 */
public class CatchDeliverTest extends HostTest {

	@Before
	public void startShop() throws Exception {
		start("Vault", "WorldGuard", "PetShop");
		run("join Steve", "join Alex", "balance Alex 100", "grant Alex petshop.shop.buy",
				"grant Steve petshop.shop.create.admin", "grant Steve petshop.collect.pet");
	}

	@Test
	public void catchStoresAnAdultPetThatIsNoOneElses() {
		// The wolf is tamed by Steve himself, so it still counts as his to catch; with no colour
		// given it is stored with null metadata.
		run("catch Steve sheep:red", "catch Steve wolf Steve");
		assertEquals("[PetShop] Successfully added to your Store", last("Steve"));
		assertEquals(Collections.emptyList(), entities());
		// Both caught animals leave the world, and the store keeps the order in which they were
		// caught.
		assertEquals("[SHEEP RED:1, WOLF null:1]", storeOf("Steve"));
	}

	@Test
	public void catchLeavesBabiesOthersPetsAndCatchersWithoutPermission() {
		// Each line meets one refusal: the pig is a baby, the ocelot is tamed by Alex, and Alex
		// lacks petshop.collect.pet.
		run("catch Steve pig baby", "catch Steve ocelot:black_cat Alex", "catch Alex cow");
		assertEquals(Arrays.asList("PIG baby", "OCELOT BLACK_CAT tamed by Alex", "COW"), entities());
		assertEquals("[]", storeOf("Steve"));
		assertEquals("[]", storeOf("Alex"));
		// Refusals send the catcher no message at all.
		assertTrue(player("Steve").getMessages().isEmpty());
	}

	@Test
	public void deliverSpawnsEveryQueuedPetTamedWithItsMetadata() {
		// Admin signs read Pet Shop|type|count|price, and the waits keep the buy throttle from
		// refusing the next click.
		run("sign Steve 0 64 0 Pet Shop|Wolf|2|10", "sign Steve 1 64 0 Pet Shop|Sheep|1|10",
				"sign Steve 2 64 0 Pet Shop|Siamese_Cat|1|10", "click Alex 0 64 0", "wait 600", "click Alex 1 64 0",
				"wait 600", "click Alex 2 64 0", "cmd Alex /deliver all");
		assertEquals("[PetShop] Successfully delivered pets", last("Alex"));
		// Wolves and the cat come out tamed by the buyer, Siamese_Cat spawns as an OCELOT, and a
		// sheep bought without a colour comes out white.
		assertEquals(Arrays.asList("WOLF tamed by Alex", "WOLF tamed by Alex", "SHEEP WHITE",
				"OCELOT SIAMESE_CAT tamed by Alex"), entities());
	}

	@Test
	public void deliverRefusedWhereMobSpawningIsDenied() {
		run("sign Steve 0 64 0 Pet Shop|Pig|1|10", "click Alex 0 64 0", "mobspawning deny", "cmd Alex /deliver");
		assertEquals("[PetShop] You cant deliver here", last("Alex"));
		assertEquals(Collections.emptyList(), entities());
		// The refused order stays queued, so the same /deliver succeeds once spawning is allowed.
		run("mobspawning allow", "cmd Alex /deliver");
		assertEquals(Arrays.asList("PIG"), entities());
	}

	@Test
	public void deliverOneKindLeavesTheRestQueued() {
		run("sign Steve 0 64 0 Pet Shop|Wolf|1|10", "sign Steve 1 64 0 Pet Shop|SHEEP:RED|1|10",
				"click Alex 0 64 0", "wait 600", "click Alex 1 64 0", "cmd Alex /deliver wolf");
		assertEquals("[PetShop] Successfully delivered pets", last("Alex"));
		assertEquals(Arrays.asList("WOLF tamed by Alex"), entities());
		// Kinds never bought get the same refusal text as a denied spawn.
		run("cmd Alex /deliver pig");
		assertEquals("[PetShop] You cant deliver here", last("Alex"));
		// The type is matched even though its case differs from the sign's SHEEP.
		run("cmd Alex /deliver sheep:RED");
		assertEquals(Arrays.asList("WOLF tamed by Alex", "SHEEP RED"), entities());
		run("cmd Alex /deliver unicorn");
		assertEquals("[PetShop] You cant deliver here", last("Alex"));
	}

	@Test
	public void delivererMergesEqualOrders() {
		Deliverer order = new Deliverer(pet("PIG", null));
		order.addOrder(pet("SHEEP", "RED"));
		// This PIG equals the first under PetData.equals, so it joins that order and both pigs
		// spawn ahead of the sheep.
		order.addOrder(pet("PIG", null));
		assertTrue(order.hasBought(pet("SHEEP", "RED")));
		order.deliverPets(player("Alex").getLocation(), player("Alex"));
		assertEquals(Arrays.asList("PIG", "PIG", "SHEEP RED"), entities());
	}
}
