/*
 * Base for the plug-in tests. start() builds a console host in a fresh temporary folder, starts
 * the named plug-ins in the given order and keeps the PetShop instance. run() feeds it script
 * lines one by one, and the helpers read back chat, balances, world entities, store contents and
 * files under plugins/. The host is stopped after each test that started one.
 */
package de.tordebex.petshop;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.tordebex.petshop.util.store.data.PetData;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.host.ConsoleHost;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs PetShop with the named stand-ins on the console host, line by line as a user does.
 */
public abstract class HostTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected ConsoleHost host;

	protected Petshop ps;

	/**
	 * Each call makes a new host on the same folder, so a start after a stop sees the files the
	 * previous run left.
	 */
	protected Petshop start(String... plugins) throws Exception {
		host = new ConsoleHost(folder.getRoot());
		host.start(getClass().getClassLoader(), plugins);
		ps = (Petshop) host.getServer().getPluginManager().getPlugin("PetShop");
		return ps;
	}

	@After
	public void stop() {
		// host is still null when a test fails before starting one.
		if (host != null) {
			host.stop();
		}
	}

	protected void run(String... lines) {
		for (String line : lines) {
			host.run(line);
		}
	}

	protected Player player(String name) {
		return host.getServer().getPlayerExact(name);
	}

	/**
	 * The last message the player was sent.
	 */
	protected String last(String name) {
		List<String> messages = player(name).getMessages();
		// Null when the player has received no message.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	protected double balance(String name) {
		// The balance comes from the Economy registered as a service, not from iConomy's accounts.
		Economy economy = host.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		return economy.getBalance(name);
	}

	/**
	 * The entities in the world, each as the console host lists them.
	 */
	protected List<String> entities() {
		List<String> list = new ArrayList<String>();
		for (Entity entity : host.getServer().getWorld().getEntities()) {
			list.add(ConsoleHost.describe(entity));
		}
		return list;
	}

	/**
	 * The player's store as TYPE META:COUNT, comma-separated.
	 */
	protected String storeOf(String name) {
		StringBuilder pets = new StringBuilder();
		for (PetData pet : ps.getStore().getStoreOfPlayer(host.getServer().getOfflinePlayer(name)).getPet()) {
			// A separator goes only before the second and later entries, and a null metadata
			// prints as null.
			pets.append(pets.length() == 0 ? "" : ", ").append(pet.getPetType()).append(' ').append(pet.getMetaData())
					.append(':').append(pet.getCount());
		}
		return "[" + pets + "]";
	}

	protected static PetData pet(String type, String meta) {
		PetData pet = new PetData();
		pet.setPetType(type);
		pet.setMetaData(meta);
		return pet;
	}

	protected File file(String path) {
		// Paths are relative to plugins/: for example read("PetShop/config.yml") opens
		// plugins/PetShop/config.yml in the temp folder.
		return new File(folder.getRoot(), "plugins/" + path);
	}

	protected String read(String path) throws IOException {
		return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
	}

	protected void write(String path, String text) throws IOException {
		// Parent folders are created so settings can be written before the plug-in has ever run.
		file(path).getParentFile().mkdirs();
		Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
