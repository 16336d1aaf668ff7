/*
 * Starts PetShop under different sets of hook plug-ins and checks which economy and permission
 * backend ends up answering, including plug-ins that enable after PetShop and so reach it only
 * through Hooker. The tests tell backends apart by which account a price is taken from and which
 * kind of permission grant is honoured. Grants given through PermissionsEx's manager and money
 * held in iConomy's Accounts are checked against grant and balance script lines.
 */
package de.tordebex.petshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iCo6.iConomy;
import com.iCo6.system.Accounts;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.host.ConsoleHost;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Enabling, hooks that come late, and disabling; the choice of economy and permission backend.
 */
public class EnableTest extends HostTest {

	@Test
	public void enablesWithVaultWritesConfigAndAnswersInfo() throws Exception {
		start("Vault", "PetShop");
		assertTrue(ps.isEnabled());
		// The config written on first start names flatfile as the store.
		assertTrue(read("PetShop/config.yml").contains("store: flatfile"));
		run("join Steve", "grant Steve petshop.collect.pet", "grant Steve petshop.lookup", "catch Steve pig",
				"cmd Steve /petshop info");
		// Info without a name lists the sender's own store as TYPE - META:COUNT.
		assertEquals("PIG - null:1", last("Steve"));
	}

	@Test
	public void disablesItselfWithoutEconomyOrPermissions() throws Exception {
		start("PetShop");
		assertFalse(ps.isEnabled());
		// Without economy or permission hooks PetShop disables itself, and its command is no
		// longer dispatched.
		assertFalse(host.getServer().dispatchCommand(null, "/petshop info"));
	}

	@Test
	public void vaultComesFirst() throws Exception {
		// Alex's 100 sits in iConomy and his first permission in PermissionsEx, yet both are
		// ignored while Vault is present: only the grant line lets him past the permission check,
		// and Vault's economy finds no money.
		start("Vault", "iConomy", "PermissionsEx", "PetShop");
		new Accounts().get("Alex").getHoldings().add(100);
		run("join Steve", "join Alex", "grant Steve petshop.shop.create.admin", "sign Steve 0 64 0 Pet Shop|PIG|1|10");
		PermissionsEx.getPermissionManager().addPermission(player("Alex"), "petshop.shop.buy");
		run("click Alex 0 64 0");
		assertEquals("[PetShop] You down have enough permission", last("Alex"));
		run("grant Alex petshop.shop.buy", "click Alex 0 64 0");
		assertEquals("[PetShop] You dont have enough money!", last("Alex"));
	}

	@Test
	public void permissionsExAndIConomyFillOnlyWhatVaultLeftUnset() throws Exception {
		host = new ConsoleHost(folder.getRoot());
		Vault vault = (Vault) host.getServer().getPluginManager().loadPlugin(new Vault(), "Vault");
		Economy economy = new Economy();
		host.getServer().getServicesManager().register(Economy.class, economy, vault);
		// Vault is only loaded, never enabled, and its Economy is registered straight into the
		// services manager before PermissionsEx, iConomy and PetShop start.
		host.start(getClass().getClassLoader(), "PermissionsEx", "iConomy", "PetShop");
		economy.bankDeposit("Dora", 100);
		run("join Steve", "join Dora", "grant Steve petshop.shop.create.admin", "grant Dora petshop.shop.buy",
				"sign Steve 0 64 0 Pet Shop|PIG|1|10", "click Dora 0 64 0");
		assertEquals("[PetShop] You bought a PIG_null", last("Dora"));
		assertEquals(90, economy.getBalance("Dora"), 0);
		// The price comes out of the registered Economy, 100 to 90, while Dora's iConomy holdings
		// stay at 0, so iConomy did not replace that economy.
		assertEquals(0, new Accounts().get("Dora").getHoldings().getBalance(), 0);
	}

	@Test
	public void hooksPermissionsExEnablingLater() throws Exception {
		buyWithLateHooks("iConomy", new PermissionsEx());
	}

	@Test
	public void hooksIConomyEnablingLater() throws Exception {
		buyWithLateHooks("PermissionsEx", new iConomy());
	}

	/**
	 * The late plug-in and then Vault enable after PetShop; Vault's fill nothing then.
	 */
	private void buyWithLateHooks(String early, JavaPlugin late) throws Exception {
		start(early, "PetShop");
		PluginManager pm = host.getServer().getPluginManager();
		// The late plug-in enables only after PetShop is running, so Hooker alone can pick it up,
		// and Vault follows it.
		pm.enablePlugin(pm.loadPlugin(late, late.getClass().getSimpleName()));
		pm.enablePlugin(pm.loadPlugin(new Vault(), "Vault"));
		new Accounts().get("Bob").getHoldings().add(30);
		run("join Steve", "join Bob");
		PermissionsEx.getPermissionManager().addPermission(player("Steve"), "petshop.shop.create.admin");
		// Bob's 30 is in iConomy and both permissions go to PermissionsEx directly, so the sale
		// for 10 needs both late or early hooks in use.
		PermissionsEx.getPermissionManager().addPermission(player("Bob"), "petshop.shop.buy");
		run("sign Steve 0 64 0 Pet Shop|Cow|1|10", "click Bob 0 64 0");
		assertEquals("[PetShop] You bought a COW_null", last("Bob"));
	}

	@Test
	public void hooksVaultEnablingLaterWhereWorldGuardIsMissing() throws Exception {
		host = new ConsoleHost(folder.getRoot());
		// PetShop's classes come from a loader that cannot see WorldGuard, so Vault's later
		// enabling has to pass through Hooker without WorldGuard's classes.
		host.start(new WithoutWorldGuard(getClass().getClassLoader()), "iConomy", "PetShop");
		PluginManager pm = host.getServer().getPluginManager();
		pm.enablePlugin(pm.loadPlugin(new Vault(), "Vault"));
		run("join Steve", "grant Steve petshop.shop.create.admin", "sign Steve 0 64 0 Pet Shop|PIG|1|10");
		// The shop is created, so Vault's permissions were hooked despite the missing classes.
		assertEquals("[PetShop] Successfully created Shop", last("Steve"));
	}

	@Test
	public void withoutAPermissionSystemOnlyOperatorsPass() throws Exception {
		start("iConomy", "PetShop");
		// With iConomy but no permission plug-in, operator status decides: operator Alex may
		// create, buy and catch, and Steve is refused.
		run("join Steve", "join Alex", "op Alex", "balance Alex 50", "sign Alex 0 64 0 Pet Shop|PIG|1|10");
		assertEquals("[PetShop] Successfully created Shop", last("Alex"));
		run("catch Steve pig", "click Steve 0 64 0");
		assertEquals("[PetShop] You down have enough permission", last("Steve"));
		run("click Alex 0 64 0", "catch Alex cow", "cmd Alex /petshop info");
		assertEquals("COW - null:1", last("Alex"));
		// Alex's 50 less the price of 10 leaves 40.
		assertEquals(40, new Accounts().get("Alex").getHoldings().getBalance(), 0);
	}

	@Test
	public void permissionsExNotYetEnabledLeavesTheChecksToOperators() throws Exception {
		// PermissionsEx is listed after PetShop, and the outcome is the operator fallback: Steve
		// is refused and operator Alex creates the shop.
		start("iConomy", "PetShop", "PermissionsEx");
		run("join Steve", "join Alex", "op Alex", "sign Steve 0 64 0 Pet Shop|PIG|1|10");
		assertEquals("[PetShop] You down have enough permission", last("Steve"));
		run("sign Alex 0 64 0 Pet Shop|PIG|1|10");
		assertEquals("[PetShop] Successfully created Shop", last("Alex"));
	}

	/**
	 * Loads PetShop's classes itself and none of WorldGuard's, as on a server without it.
	 */
	private static class WithoutWorldGuard extends ClassLoader {

		WithoutWorldGuard(ClassLoader parent) {
			super(parent);
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Refusing every com.sk89q. name makes each reference to WorldGuard fail as it would
			// on a server without it.
			if (name.startsWith("com.sk89q.")) {
				throw new ClassNotFoundException(name);
			} else if (!name.startsWith("de.tordebex.")) {
				// Everything except PetShop's own classes is left to the parent loader.
				return super.loadClass(name, resolve);
			}
			// Defining PetShop's classes in this loader makes their references to WorldGuard
			// resolve here and fail.
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					// The bytes are read from the .class resource found through the parent.
					byte[] code = Files.readAllBytes(Paths.get(getResource(name.replace('.', '/') + ".class").toURI()));
					loaded = defineClass(name, code, 0, code.length);
				} catch (Exception e) {
					throw new ClassNotFoundException(name, e);
				}
			}
			return loaded;
		}
	}

	@Test
	public void disableSavesTheStoreAndWritesTheConfigBack() throws Exception {
		// The config sets debug on and names a store that does not exist.
		write("PetShop/config.yml", "config:\n  debug: true\n  store: nonsense\ntranslation:\n  status: {}\n");
		start("Vault", "PetShop");
		run("join Steve", "grant Steve petshop.collect.pet", "catch Steve sheep:red");
		host.stop();
		// Stopping the host saved the caught sheep in petSave.yml, nested as type, then metadata,
		// then count.
		assertTrue(read("PetShop/petSave.yml").contains("SHEEP:\n    RED: 1"));
		String config = read("PetShop/config.yml");
		// The unknown store name is written back as flatfile, while debug keeps its value.
		assertTrue(config, config.contains("debug: true") && config.contains("store: flatfile"));
	}
}
