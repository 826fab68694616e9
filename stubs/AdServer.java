/*
 * A stand-in for the ad server, not the real service: it serves the ads of its inventory file
 * (stubs/ads.json by default; "{server}" in it becomes this server's address), placeholder images
 * (stubs/ad.png) and pages, click redirects to market links, and tracking urls. It prints one line per request.
 * JDK only; run from the project's folder: java stubs/AdServer.java [port] [inventory]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final HttpServer server;
	private final Map<String, String> inventory;

	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
				new File(args.length > 1 ? args[1] : "stubs/ads.json"));
		System.out.println("ad server at " + server.url());
	}

	public AdServer(int port, File inventoryFile) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		String text = new String(Files.readAllBytes(inventoryFile.toPath()), StandardCharsets.UTF_8);
		inventory = entries(text.replace("{server}", url()));
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String line = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query);
		requests.add(line);
		System.out.println(line);
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.equals("/ad")) {
			String type = parameter(exchange.getRequestURI().getQuery(), "type");
			String ad = inventory.get(type);
			String body = type == null ? "{\"status\":500,\"msg\":\"type is missing\"}"
					: ad == null ? "{\"status\":300,\"type\":\"" + type + "\",\"msg\":\"no ad\"}"
					: "{\"status\":200,\"type\":\"" + type + "\",\"data\":" + ad + "}";
			send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/img/")) {
			send(exchange, 200, "image/png", Files.readAllBytes(new File("stubs/ad.png").toPath()));
		} else if (path.startsWith("/page/")) {
			String page = "<html><body><a href=\"" + url() + "click/" + name + "\">" + name + "</a></body></html>";
			send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/click/")) {
			exchange.getResponseHeaders().set("Location", "market://details?id=" + name);
			send(exchange, 302, "text/plain", new byte[0]);
		} else {
			send(exchange, path.startsWith("/track/") ? 200 : 404, "text/plain", new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String parameter(String query, String name) {
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	/**
	 * The top-level entries of a JSON object, each value kept as its JSON text.
	 */
	static Map<String, String> entries(String json) {
		Map<String, String> entries = new HashMap<String, String>();
		String key = null;
		int depth = 0;
		int valueStart = -1;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '"') {
				int end = i + 1;
				while (json.charAt(end) != '"') {
					end += json.charAt(end) == '\\' ? 2 : 1;
				}
				if (depth == 1 && key == null) {
					key = json.substring(i + 1, end);
				}
				i = end;
			} else if (c == ':' && depth == 1 && valueStart < 0) {
				valueStart = i + 1;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if ((c == ',' && depth == 1) || ((c == '}' || c == ']') && depth-- == 1)) {
				if (key != null) {
					entries.put(key, json.substring(valueStart, i).trim());
				}
				key = null;
				valueStart = -1;
			}
		}
		return entries;
	}
}
