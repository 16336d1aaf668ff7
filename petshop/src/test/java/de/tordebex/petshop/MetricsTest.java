/*
 * Checks Metrics against an HTTP listener on loopback. One test points the settings file at the
 * listener and waits for the first post. The other checks what a first start writes when no
 * settings exist.
 */
package de.tordebex.petshop;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Usage statistics posted to the address in plugins/PluginMetrics/config.yml.
 */
public class MetricsTest extends HostTest {

	@Test
	public void postsThePluginsNameOnceEnabled() throws Exception {
		final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
		// Port 0 takes any free port, and the real one is read back for the url.
		HttpServer listener = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		listener.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// Collects the whole form body until end of stream.
				for (int b = in.read(); b >= 0; b = in.read()) {
					body.write(b);
				}
				posts.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
				// A length of -1 answers with no body.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		listener.start();
		try {
			// Only url is written, so opt-out and guid fall back to false and empty, and start()
			// posts at once.
			write("PluginMetrics/config.yml", "url: http://127.0.0.1:" + listener.getAddress().getPort() + "/\n");
			start("Vault", "PetShop");
			// The post runs off the main thread, so the test waits up to 10 seconds for it.
			String post = posts.poll(10, TimeUnit.SECONDS);
			assertTrue(post, post != null && post.startsWith("POST plugin=PetShop&version=1.0"));
		} finally {
			listener.stop(0);
		}
	}

	@Test
	public void firstStartWritesSettingsWithAnIdAndNoAddress() throws Exception {
		start("Vault", "PetShop");
		String settings = read("PluginMetrics/config.yml");
		// A random UUID string is 36 hex digits and hyphens, and the empty url is saved as ''.
		assertTrue(settings, settings.contains("opt-out: false") && settings.matches("(?s).*guid: [0-9a-f-]{36}.*")
				&& settings.contains("url: ''"));
	}
}
