package adsdk;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small HTTP server on this machine for the ad SDK tests: each path answers with the body set for
 * it (404 when none), and every request is kept as "METHOD path?query body". It also points the
 * SDKs' hosts at itself through adsdk.ServerSetting's property.
 */
public class LoopbackServer implements AutoCloseable {
	private final HttpServer server;
	private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	public LoopbackServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String uri = exchange.getRequestURI().toString();
			requests.add(exchange.getRequestMethod() + " " + uri + " " + body.toString(StandardCharsets.UTF_8));
			byte[] answer = answers.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
			if (answer != null)
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			exchange.close();
		});
		server.start();
		System.setProperty(ServerSetting.PROPERTY, base());
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public LoopbackServer answer(String path, String body) {
		answers.put(path, body.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	public LoopbackServer answer(String path, byte[] body) {
		answers.put(path, body);
		return this;
	}

	/** The requests whose line contains the text. */
	public long count(String text) {
		return requests.stream().filter(r -> r.contains(text)).count();
	}

	/** Waits until a request contains the text. */
	public void await(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (count(text) == 0) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no request with " + text + " in " + requests);
			Thread.sleep(20);
		}
	}

	public void close() {
		server.stop(0);
		System.clearProperty(ServerSetting.PROPERTY);
	}
}
