/*
 * Stand-in for the ad server: a small HTTP server on 127.0.0.1. GET /adservice?adId=ID answers
 * the JSON that GetAdTypeFromServer reads, whose image is this server's own /ad.png (the plain
 * placeholder ad.png beside this file) and whose site is this server's address, or the site it
 * was given; a request without
 * adId gets 404. Point the app at it with the system property ads.server.url = servletUrl().
 * Alone: java -cp target/classes standins.AdServer [port]
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class AdServer {

	final HttpServer server;
	final String publisherWebsiteUrl;

	public AdServer(int port) throws IOException {
		this(port, null);
	}

	public AdServer(int port, String publisherWebsiteUrl) throws IOException {
		this.publisherWebsiteUrl = publisherWebsiteUrl;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/adservice", this::answerAd);
		server.createContext("/ad.png", this::answerImage);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String servletUrl() {
		return baseUrl() + "/adservice";
	}

	public void stop() {
		server.stop(0);
	}

	private void answerAd(HttpExchange exchange) throws IOException {
		String adId = null;
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			for (String pair : query.split("&"))
				if (pair.startsWith("adId="))
					adId = URLDecoder.decode(pair.substring(5), "UTF-8");
		if (adId == null) {
			send(exchange, 404, "text/plain", "no adId".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String json = "{\"AdID\": \"" + adId.replace("\\", "\\\\").replace("\"", "\\\"")
				+ "\", \"adImageUrl\": \"" + baseUrl() + "/ad.png\", \"publisherWebsiteUrl\": \""
				+ (publisherWebsiteUrl == null ? baseUrl() + "/" : publisherWebsiteUrl) + "\"}";
		send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private void answerImage(HttpExchange exchange) throws IOException {
		try (InputStream in = AdServer.class.getResourceAsStream("ad.png")) {
			send(exchange, 200, "image/png", in.readAllBytes());
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		AdServer adServer = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("ads.server.url=" + adServer.servletUrl());
	}
}
