/*
 * Checks that status texts and pet names come from the config's translation section, with
 * fallbacks when it has none, and which lines make a valid shop sign: the admin layout (header,
 * pet, two numbers) and the player layout (header, owner, pet, a number).
 */
package de.tordebex.petshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.tordebex.petshop.util.Translation;
import de.tordebex.petshop.util.uSign;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/**
 * Translated messages and pet names, and the names that signs accept.
 */
public class TranslationTest extends HostTest {

	@Test
	public void statusTextsAndPetNamesComeFromTheConfig() throws Exception {
		// The PIG name sits under a null key, because a pet without metadata is looked up as
		// PIG.null (see the defaults test), so the caught pig is named Schwein.
		write("PetShop/config.yml", "translation:\n  status:\n    stored: Gefangen\n"
				+ "    buysuccess: Du hast %pet% von %player% gekauft\n  pet:\n    PIG:\n      null: Schwein\n");
		start("Vault", "PetShop");
		// Alex gets 10, enough for the sign's fourth line of 5; Steve catches a pig and puts up a
		// player sign (header, owner, pet, 5) that Alex then clicks to buy.
		run("join Steve", "join Alex", "balance Alex 10", "grant Alex petshop.shop.buy", "grant Steve petshop.collect.pet",
				"grant Steve petshop.shop.create.player", "catch Steve pig", "sign Steve 0 64 0 Pet Shop|Steve|Schwein|5",
				"click Alex 0 64 0");
		// The configured stored text comes back behind the [PetShop] prefix as Steve's first
		// message.
		assertEquals("[PetShop] Gefangen", player("Steve").getMessages().get(0));
		// %pet% becomes the translated pet name, and %player% becomes the seller, Steve.
		assertEquals("[PetShop] Du hast Schwein von Steve gekauft", last("Alex"));
	}

	@Test
	public void defaultsNameEachPetByTypeAndMetadata() throws Exception {
		YamlConfiguration config = new YamlConfiguration();
		// Only an empty status map is given, so each lookup below shows the built-in fallback.
		config.loadFromString("status: {}");
		Translation translation = new Translation(config);
		// A name maps to TYPE.metadata: SHEEP_RED splits into type and colour, a profession or cat
		// type stands alone and finds its type, and a plain type gets null, so PIG gives PIG.null.
		assertEquals("SHEEP.RED", translation.getPetByName("SHEEP_RED"));
		assertEquals("VILLAGER.FARMER", translation.getPetByName("FARMER"));
		assertEquals("OCELOT.BLACK_CAT", translation.getPetByName("BLACK_CAT"));
		assertEquals("PIG.null", translation.getPetByName("PIG"));
		// getPetByName matches upper-case names only: Pig gives null.
		assertNull(translation.getPetByName("Pig"));
		// With no translation, a pet's name is its type and metadata joined by an underscore.
		assertEquals("SHEEP_RED", translation.getPetTranslation(pet("SHEEP", "RED")));
		// A status with no text falls back to its own name.
		assertEquals("nomoney", translation.getStatusTranslation(Translation.Status.nomoney));
	}

	@Test
	public void signsTakeAnAdminOrAPlayerLayoutAndAnyKnownPetName() throws Exception {
		start("Vault", "PetShop");
		uSign sign = ps.sign;
		// Unlike getPetByName, signs take a name in any case, and SHEEP:RED shows that a colon
		// also splits type from metadata.
		for (String pet : new String[] { "pig", "SHEEP_RED", "Farmer", "siamese_cat", "SHEEP:RED" }) {
			assertTrue(pet, sign.valid(new String[] { "pet shop", pet, "1", "10" }));
			assertTrue(pet, sign.validPlayerShop(new String[] { "Pet Shop", "Steve", pet, "10" }));
		}
		// An unknown pet name makes the admin sign invalid.
		assertFalse(sign.valid(new String[] { "Pet Shop", "Dragon", "1", "10" }));
		// A fraction on the last line is refused.
		assertFalse(sign.valid(new String[] { "Pet Shop", "PIG", "1", "1.5" }));
		// A player layout, with the owner before the pet, is no valid admin sign.
		assertFalse(sign.valid(new String[] { "Pet Shop", "Steve", "PIG", "10" }));
		// An admin layout is no valid player sign.
		assertFalse(sign.validPlayerShop(new String[] { "Pet Shop", "PIG", "1", "10" }));
		// The header must read Pet Shop, ignoring case.
		assertFalse(sign.validPlayerShop(new String[] { "Pet Store", "Steve", "PIG", "10" }));
	}
}
