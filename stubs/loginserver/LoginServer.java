/*
 * Stand-in for the game's login server, on this machine: it takes the form post that the game
 * sends to userlogin_url + platform_tag + "/login" and answers {"code":0,"account":...} when
 * account and token are there, else a non-zero code. Each post is printed and kept in posts.
 * Run: mvn -q compile exec:exec@server (port 8642, or the first argument).
 */
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginServer {

	public static final int PORT = 8642;

	/** The login posts taken, as form fields. */
	public static final List<Map<String, String>> posts = new CopyOnWriteArrayList<Map<String, String>>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		System.out.println("login server on http://localhost:" + port + "/");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", LoginServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		if (!"POST".equals(exchange.getRequestMethod())
				|| !exchange.getRequestURI().getPath().endsWith("/login")) {
			status = 404;
			reply = "{\"code\":404}";
		} else {
			Map<String, String> form = parse(new String(
					exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			posts.add(form);
			System.out.println("login server got " + exchange.getRequestURI() + " " + form);
			String account = form.get("account");
			String token = form.get("token");
			if (account == null || account.isEmpty() || token == null || token.isEmpty()) {
				reply = "{\"code\":1,\"msg\":\"account and token required\"}";
			} else {
				reply = "{\"code\":0,\"account\":\"" + account.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
			}
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
