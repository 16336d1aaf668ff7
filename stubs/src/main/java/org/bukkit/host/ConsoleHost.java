package org.bukkit.host;

import com.iCo6.iConomy;
import com.iCo6.system.Accounts;
import com.iCo6.system.Holdings;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Stand-in for the game server's console: loads a plug-in jar and the named stand-ins, enables
 * them in the order given, and does for a player what the game would, one line of standard input
 * at a time, until "stop" or the end of the input.
 *
 * java -jar stubs-1.0.jar FOLDER PLUGIN.jar NAME... (names: Vault, iConomy, PermissionsEx,
 * WorldGuard and the jar's own plug-in)
 */
public final class ConsoleHost {

	private final Server server;
	private final PluginManager manager;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	/**
	 * A server whose plug-ins keep their data under FOLDER/plugins.
	 */
	public ConsoleHost(File folder) {
		this.server = new Server(new File(folder, "plugins"));
		this.manager = server.getPluginManager();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: java -jar stubs-1.0.jar FOLDER PLUGIN.jar NAME...");
			System.exit(2);
		}
		ConsoleHost host = new ConsoleHost(new File(args[0]));
		host.start(new URLClassLoader(new URL[] { new File(args[1]).toURI().toURL() }, ConsoleHost.class.getClassLoader()),
				Arrays.copyOfRange(args, 2, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			host.run(line);
		}
		host.stop();
		System.exit(0);
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Loads the named plug-ins, the stand-ins or the one whose plugin.yml the loader holds, then
	 * enables them in that order.
	 */
	public void start(ClassLoader loader, String... names) throws ReflectiveOperationException {
		for (String name : names) {
			plugins.add(load(name, loader));
		}
		for (JavaPlugin plugin : plugins) {
			manager.enablePlugin(plugin);
		}
	}

	/**
	 * Disables the plug-ins, those loaded later too, in the reverse order.
	 */
	public void stop() {
		List<JavaPlugin> all = manager.getPlugins();
		Collections.reverse(all);
		for (JavaPlugin plugin : all) {
			manager.disablePlugin(plugin);
		}
		plugins.clear();
	}

	/**
	 * Does what one line of input says, its words split on spaces.
	 */
	public void run(String line) {
		if (!line.trim().isEmpty()) {
			System.out.println("> " + line);
			try {
				run(line.trim().split(" +", 6));
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
	}

	private JavaPlugin load(String name, ClassLoader loader) throws ReflectiveOperationException {
		if (name.equals("Vault")) {
			return manager.loadPlugin(new Vault(), name);
		} else if (name.equals("iConomy")) {
			return manager.loadPlugin(new iConomy(), name);
		} else if (name.equals("PermissionsEx")) {
			return manager.loadPlugin(new PermissionsEx(), name);
		} else if (name.equals("WorldGuard")) {
			return manager.loadPlugin(new WorldGuardPlugin(), name);
		}
		JavaPlugin plugin = manager.loadPlugin(loader);
		if (!plugin.getName().equals(name)) {
			throw new IllegalArgumentException("the jar holds " + plugin.getName() + ", not " + name);
		}
		return plugin;
	}

	private void run(String[] words) {
		String verb = words[0];
		World world = server.getWorld();
		if (verb.equals("join")) {
			server.join(words[1]);
			return;
		} else if (verb.equals("mobspawning")) {
			WorldGuardPlugin worldguard = (WorldGuardPlugin) manager.getPlugin("WorldGuard");
			worldguard.getRegionManager(world).setFlag(DefaultFlag.MOB_SPAWNING, words[1].equals("allow"));
			return;
		} else if (verb.equals("wait")) {
			try {
				Thread.sleep(Long.parseLong(words[1]));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return;
		} else if (verb.equals("console")) {
			if (!server.dispatchCommand(server.getConsoleSender(), String.join(" ", Arrays.copyOfRange(words, 1, words.length)))) {
				System.out.println("unknown command");
			}
			return;
		} else if (verb.equals("entities")) {
			for (Entity entity : world.getEntities()) {
				System.out.println(describe(entity));
			}
			return;
		}
		Player player = server.getPlayerExact(words[1]);
		if (player == null) {
			System.out.println("no player " + words[1] + " online");
		} else if (verb.equals("sign")) {
			Block block = world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			block.setType(Material.SIGN);
			String[] lines = Arrays.copyOf((words.length > 5 ? words[5] : "").split("\\|", -1), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			SignChangeEvent event = new SignChangeEvent(block, player, lines);
			manager.callEvent(event);
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			System.out.println("sign reads " + String.join("|", sign.getLines()));
		} else if (verb.equals("click") || verb.equals("break")) {
			Block block = world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			if (verb.equals("click")) {
				manager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
				return;
			}
			BlockBreakEvent event = new BlockBreakEvent(block, player);
			manager.callEvent(event);
			if (event.isCancelled()) {
				System.out.println("breaking cancelled");
			} else {
				block.setType(Material.AIR);
				System.out.println("block broken");
			}
		} else if (verb.equals("catch")) {
			catchPet(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length)).split(" "));
		} else if (verb.equals("cmd")) {
			if (!server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length)))) {
				System.out.println("unknown command");
			}
		} else if (verb.equals("op")) {
			player.setOp(true);
			System.out.println(player.getName() + " is a server operator");
		} else if (verb.equals("grant")) {
			grant(player, words[2]);
		} else if (verb.equals("balance")) {
			balance(player.getName(), words.length > 2 ? Double.valueOf(words[2]) : null);
		} else {
			System.out.println("unknown verb " + verb);
		}
	}

	/**
	 * Spawns TYPE[:META] at the player, a baby if "baby" follows, tamed by the player named after
	 * it; the player right-clicks it with string in hand.
	 */
	private void catchPet(Player player, String[] words) {
		String[] pet = words[0].split(":");
		Entity entity = server.getWorld().spawnEntity(player.getLocation(), EntityType.valueOf(pet[0].toUpperCase()));
		if (pet.length > 1 && entity instanceof Sheep) {
			((Sheep) entity).setColor(DyeColor.valueOf(pet[1].toUpperCase()));
		} else if (pet.length > 1 && entity instanceof Villager) {
			((Villager) entity).setProfession(Villager.Profession.valueOf(pet[1].toUpperCase()));
		} else if (pet.length > 1 && entity instanceof Ocelot) {
			((Ocelot) entity).setCatType(Ocelot.Type.valueOf(pet[1].toUpperCase()));
		}
		for (int i = 1; i < words.length; i++) {
			if (words[i].equals("baby")) {
				((Animals) entity).setBaby();
			} else {
				((Tameable) entity).setTamed(true);
				((Tameable) entity).setOwner(server.getOfflinePlayer(words[i]));
			}
		}
		player.setItemInHand(new ItemStack(Material.STRING));
		manager.callEvent(new PlayerInteractEntityEvent(player, entity));
	}

	private void grant(Player player, String permission) {
		RegisteredServiceProvider<Permission> vault = server.getServicesManager().getRegistration(Permission.class);
		if (vault != null) {
			vault.getProvider().playerAdd(player, permission);
		}
		if (PermissionsEx.getPermissionManager() != null) {
			PermissionsEx.getPermissionManager().addPermission(player, permission);
		}
		System.out.println("granted " + permission + " to " + player.getName());
	}

	/**
	 * Sets the balance, when an amount is given, in Vault's economy and iConomy's accounts, and
	 * shows it.
	 */
	private void balance(String name, Double amount) {
		RegisteredServiceProvider<Economy> vault = server.getServicesManager().getRegistration(Economy.class);
		if (vault != null) {
			Economy economy = vault.getProvider();
			if (amount != null) {
				economy.bankDeposit(name, amount - economy.getBalance(name));
			}
			System.out.println(name + " has " + economy.getBalance(name) + " in Vault");
		}
		if (manager.getPlugin("iConomy") != null) {
			Holdings holdings = new Accounts().get(name).getHoldings();
			if (amount != null) {
				holdings.add(amount - holdings.getBalance());
			}
			System.out.println(name + " has " + holdings.getBalance() + " in iConomy");
		}
	}

	/**
	 * The entity as the "entities" verb lists it: type, colour, profession or cat type, baby, owner.
	 */
	public static String describe(Entity entity) {
		String text = entity.getType().name();
		if (entity instanceof Sheep) {
			text += " " + ((Sheep) entity).getColor();
		} else if (entity instanceof Villager) {
			text += " " + ((Villager) entity).getProfession();
		} else if (entity instanceof Ocelot) {
			text += " " + ((Ocelot) entity).getCatType();
		}
		if (entity instanceof Animals && !((Animals) entity).isAdult()) {
			text += " baby";
		}
		if (entity instanceof Tameable && ((Tameable) entity).isTamed()) {
			text += " tamed by " + ((Tameable) entity).getOwner().getName();
		}
		return text;
	}
}
