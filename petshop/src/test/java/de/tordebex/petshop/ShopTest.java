/*
 * Drives shop signs, buying at them and breaking them through console host lines with Vault, where
 * Alex starts with 100 money and the buy permission. Admin signs read Pet Shop|type|count|price,
 * and player signs read Pet Shop|owner|type|price. sign(x) reads back the four lines at x, 64, 0,
 * which stay empty when creation is refused.
 */
package de.tordebex.petshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.block.Sign;
import org.junit.Before;
import org.junit.Test;

/**
 * Shop signs, buying at them and protecting them.
 */
public class ShopTest extends HostTest {

	@Before
	public void startShop() throws Exception {
		start("Vault", "PetShop");
		run("join Steve", "join Alex", "balance Alex 100", "grant Alex petshop.shop.buy");
	}

	private String[] sign(int x) {
		return ((Sign) host.getServer().getWorld().getBlockAt(x, 64, 0).getState()).getLines();
	}

	@Test
	public void adminSignNeedsItsPermission() {
		run("sign Alex 0 64 0 Pet Shop|PIG|1|10");
		assertEquals("[PetShop] You down have enough permission", last("Alex"));
		// A refused sign keeps all four lines empty.
		assertArrayEquals(new String[] { "", "", "", "" }, sign(0));
		run("grant Steve petshop.shop.create.admin", "sign Steve 1 64 0 Pet Shop|SHEEP_RED|1|10");
		assertEquals("[PetShop] Successfully created Shop", last("Steve"));
		// The type line keeps the pet type as it was typed.
		assertEquals("SHEEP_RED", sign(1)[1]);
	}

	@Test
	public void playerSignNamesItsCreatorUnlessAdmin() {
		run("join Maximilian_Longname", "grant Maximilian_Longname petshop.shop.create.player",
				"grant Steve petshop.shop.create.player", "grant Alex petshop.shop.create.player",
				"grant Alex petshop.shop.create.admin");
		// The owner line holds the first fifteen characters of the creator's name and is still
		// accepted as his.
		run("sign Maximilian_Longname 0 64 0 Pet Shop|Maximilian_Long|PIG|5");
		assertEquals("[PetShop] Successfully created Shop", last("Maximilian_Longname"));
		run("sign Steve 1 64 0 Pet Shop|Alex|PIG|5");
		// Steve has only the player permission, so he cannot name Alex as the owner, while Alex,
		// holding the admin permission too, may name Steve.
		assertEquals("[PetShop] You down have enough permission", last("Steve"));
		assertArrayEquals(new String[] { "", "", "", "" }, sign(1));
		run("sign Alex 2 64 0 Pet Shop|Steve|PIG|5");
		assertEquals("[PetShop] Successfully created Shop", last("Alex"));
		// Bob's first try comes before he joins; the message checked is from the second, and he
		// has no create permission.
		run("sign Bob 3 64 0 Pet Shop|Bob|PIG|5", "join Bob", "sign Bob 3 64 0 Pet Shop|Bob|PIG|5");
		assertEquals("[PetShop] You down have enough permission", last("Bob"));
	}

	@Test
	public void buyAtAdminShopQueuesCountPetsForThePrice() {
		run("grant Steve petshop.shop.create.admin", "sign Steve 0 64 0 Pet Shop|SHEEP_RED|2|10", "click Alex 0 64 0");
		assertEquals("[PetShop] You bought a SHEEP_RED", last("Alex"));
		// One click takes the price once, 100 to 90, though count 2 queues two sheep.
		assertEquals(90, balance("Alex"), 0);
		run("cmd Alex /deliver");
		assertEquals(Arrays.asList("SHEEP RED", "SHEEP RED"), entities());
	}

	@Test
	public void buyChecksPermissionMoneyPriceAndPetAndSpeed() {
		run("grant Steve petshop.shop.create.admin", "join Bob", "sign Steve 0 64 0 Pet Shop|PIG|1|10",
				"sign Steve 1 64 0 Pet Shop|PIG|1|0", "sign Steve 2 64 0 Pet Shop|SHEEP_RED:x|1|10");
		run("click Bob 0 64 0");
		assertEquals("[PetShop] You down have enough permission", last("Bob"));
		run("grant Bob petshop.shop.buy", "click Bob 0 64 0");
		assertEquals("[PetShop] You dont have enough money!", last("Bob"));
		run("click Alex 1 64 0");
		// A price of 0 refuses the sale.
		assertEquals("[PetShop] You cant buy here", last("Alex"));
		run("click Alex 2 64 0");
		// SHEEP_RED:x does not name a known pet.
		assertEquals("[PetShop] could not recognize pet", last("Alex"));
		// Two clicks without a wait: the first buys, the second is throttled, so only 10 is taken.
		run("click Alex 0 64 0", "click Alex 0 64 0");
		assertEquals("[PetShop] You cannot buy so fast", last("Alex"));
		assertEquals(90, balance("Alex"), 0);
	}

	@Test
	public void buyAtPlayerShopTakesFromTheOwnersStoreAndPaysHim() {
		run("grant Steve petshop.shop.create.player", "grant Steve petshop.collect.pet",
				"catch Steve villager:librarian", "catch Steve villager:librarian",
				"sign Steve 0 64 0 Pet Shop|Steve|Librarian|20", "click Alex 0 64 0", "click Alex 0 64 0");
		assertEquals("[PetShop] You cannot buy so fast", last("Alex"));
		// One of the two librarians was sold before the throttle stopped the second click.
		assertEquals("[VILLAGER LIBRARIAN:1]", storeOf("Steve"));
		// The first of these clicks sells the last librarian and the next finds the store empty,
		// so Alex paid 20 twice, 100 to 60, and Steve, starting at 0, received 40.
		run("wait 600", "click Alex 0 64 0", "wait 600", "click Alex 0 64 0");
		assertEquals("[PetShop] This Shop is empty!", last("Alex"));
		assertEquals(60, balance("Alex"), 0);
		assertEquals(40, balance("Steve"), 0);
		run("cmd Alex /deliver");
		assertEquals(Arrays.asList("VILLAGER LIBRARIAN", "VILLAGER LIBRARIAN"), entities());
	}

	@Test
	public void onlyTheOwnerBreaksHisShop() {
		run("grant Steve petshop.shop.create.player", "sign Steve 0 64 0 Pet Shop|Steve|PIG|5", "break Alex 0 64 0");
		// Alex's break does not remove the sign; only the owner's break does.
		assertTrue(host.getServer().getWorld().getBlockAt(0, 64, 0).getState() instanceof Sign);
		run("break Steve 0 64 0");
		assertFalse(host.getServer().getWorld().getBlockAt(0, 64, 0).getState() instanceof Sign);
	}
}
