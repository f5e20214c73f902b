/*
 * Stand-in for the IPTV provider's content server, which can't be had here.
 * Serves the category and channel lists, the M3U playlists and the pictures in
 * stubs/content on loopback, at the port the app's string resources name; the
 * query the app appends (&udb=…&pdb=…) does not change the file. It takes POSTs
 * (upuser receives username=<playlist URL>) and keeps what was posted.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class ContentServer {

	public static final int PORT = 8089;

	/** The bodies of the POSTs received, oldest first. */
	public static final List<String> postimet = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;

	/** Starts serving the folder, once for the whole JVM. */
	public static synchronized void start(File folder) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", exchange -> serve(folder, exchange));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static void serve(File folder, HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int code = 200;
		if ("POST".equals(exchange.getRequestMethod())) {
			postimet.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			body = "success".getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File(folder, path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				code = 404;
				body = "Not found".getBytes(StandardCharsets.UTF_8);
			}
		}
		// Pictures go out as bytes: for image/* the JVM's URL.getContent() returns an image source, not the stream the app reads
		String type = path.endsWith(".png") ? "application/octet-stream"
				: path.endsWith(".xml") ? "text/xml; charset=UTF-8"
				: path.endsWith(".html") ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8";
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

}
