/*
 * Stand-in for the framework's cloud API and its video sniffing service, on the JDK's HttpServer (loopback only).
 * GET /component?guid&id|params&node&page&size: the contents of a component in stubs/data/components.json
 *   (a string value there names the component whose contents it shares), filtered by node, paged by page and size.
 * GET /xiutan?url: fetches the page, finds the video links in it and answers each link cut in chunks,
 *   every chunk RSA-encrypted with the service's private key and Base64'd: {"download": [[chunk, ...], ...]}.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=com.alsavo.stubs.DDStubServer -Dexec.classpathScope=test
 */
package com.alsavo.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class DDStubServer {
	private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJmR+MHLMr1sT7kJQfRuE54AvASvV79zGpdNnRLefQ1AYnYJPKFUfbVE07vPcVabOjXuIEyI2Y5UCeW91nSM82pF+FAZT7NY9JLw1snMzxukddO1Yb7dqptmtOU8LWG8FgQzGGh9VqAGzPA/bKF59WQGKQS1F0ZnQFht5tDL770BAgMBAAECgYAgd493bT3HdWAvdwkWI7WLCI23kdiD1dJv3Y1RQW9/vzZxzQcf9oxzJ995y+Qi0sOORk9WzvHr2NGU3Ds8PdZyM4nMuUMXFl+p4VSCXExT1IlKoKQFDLRD271xFk0WPp9GAlg7ZHWs16hGL0/T/OUsZwxIVI9x5fFZWbBCoo0sFwJBAN1y2S9sMl+n8wchQqc7LZXbN8EmWHM40rsxh8nqNJ9hJkwU883Wi5hHj5x1Y1SqblmRn8fHkg+EdTZCk37KHfMCQQCxh+hlBzi0OHiwBxtlWIHjrlRqIvYjxDACK9YQrQ3yoqfnI2zDzf1BkzEHz1GktmKif/WLeT/cNuqnRibM8VI7AkB9dHsmKp2/I17DQ0yHgTcqFq9XdWnWnPKFqmHLOivlvxv7LkOQ8WLUOnZZpQdJB+TMSXvDqoRM1jWxL7ZvtgGRAkBYDesMwSo06ZWi6cOC3wV94qfoBPNFBjgxu4BvwQYcBOV21bFK5U7qSZGWKBR8uCHwK7uktD0igvKciUURfdilAkEA2+RgpM/Puy65+MNEyjtKCCFMn8yZKSKLdNT51HMTXKFvKRRtowiIg4IweNFX4hjkQe+FyDqoImSdok2V5VXPCg==";
	private static final Pattern VIDEO_LINK = Pattern.compile("https?://[^\\s\"'<>]+?\\.(?:mp4|m3u8|flv)");
	private static final int CHUNK = 100;

	public final HttpServer http;
	private final JsonObject data;

	public DDStubServer(int port, String dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/component", ex -> answer(ex, () -> component(query(ex))));
		http.createContext("/xiutan", ex -> answer(ex, () -> xiutan(query(ex).get("url"))));
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public static void main(String[] args) throws IOException {
		DDStubServer server = new DDStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090, "stubs/data/components.json");
		System.out.println("stand-in server at " + server.baseUrl());
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private String component(Map<String, String> query) {
		int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
		int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 0;
		JsonArray list = new JsonArray();
		if (query.containsKey("params")) {
			for (JsonElement e : JsonParser.parseString(query.get("params")).getAsJsonArray()) {
				JsonObject p = e.getAsJsonObject();
				if (!p.has("show") || p.get("show").getAsBoolean()) {
					String node = p.has("node") ? p.get("node").getAsString() : query.get("node");
					list.addAll(page(contents(p.get("id").getAsString(), node), page, size));
				}
			}
		} else {
			list.addAll(page(contents(query.get("id"), query.get("node")), page, size));
		}
		JsonObject answer = new JsonObject();
		answer.add("list", list);
		return answer.toString().replace("${server}", baseUrl());
	}

	private JsonArray contents(String id, String node) {
		JsonElement e = id == null ? null : data.get(id);
		if (e != null && e.isJsonPrimitive()) {
			e = data.get(e.getAsString());
		}
		if (e == null) {
			throw new NoSuchElementException("no component " + id);
		}
		JsonArray out = new JsonArray();
		for (JsonElement c : e.getAsJsonArray()) {
			JsonElement cNode = c.getAsJsonObject().get("node");
			if (node == null || cNode != null && node.equals(cNode.getAsString())) {
				out.add(c);
			}
		}
		return out;
	}

	private static JsonArray page(JsonArray all, int page, int size) {
		if (size <= 0) {
			return all;
		}
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(page * size, all.size()); i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private static String xiutan(String pageUrl) throws Exception {
		String html;
		try (InputStream in = new URL(pageUrl).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			html = "";
		}
		LinkedHashSet<String> links = new LinkedHashSet<>();
		for (Matcher m = VIDEO_LINK.matcher(html); m.find();) {
			links.add(m.group());
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
		cipher.init(Cipher.ENCRYPT_MODE, key);
		JsonArray download = new JsonArray();
		for (String link : links) {
			JsonArray chunks = new JsonArray();
			for (int i = 0; i < link.length(); i += CHUNK) {
				byte[] chunk = link.substring(i, Math.min(i + CHUNK, link.length())).getBytes(StandardCharsets.UTF_8);
				chunks.add(Base64.getEncoder().encodeToString(cipher.doFinal(chunk)));
			}
			download.add(chunks);
		}
		JsonObject answer = new JsonObject();
		answer.add("download", download);
		return answer.toString();
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void answer(HttpExchange ex, Callable<String> body) throws IOException {
		int status = 200;
		String text;
		try {
			text = body.call();
		} catch (NoSuchElementException e) {
			status = 404;
			text = e.getMessage();
		} catch (Exception e) {
			status = 500;
			text = String.valueOf(e);
		}
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
