// Stand-in for Twitter search and Flickr (API, photos), reached through the proxy setting; data: README.

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

/**
 * Answers every request by its Host header from local files: tweets from stubs/tweets.txt as JSON,
 * photo lists and images from stubs/photos. Unlike the real services, it needs no API key, ignores
 * the secret in photo URLs, and answers 404 to any other host.
 */
public class ServiceStandIn {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ServiceStandIn::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host"), path = ex.getRequestURI().getPath();
		Map<String, String> p = new HashMap<>();
		for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		File photo = new File("stubs/photos/" + path.replaceAll(".*/|_.*", "") + ".jpg");
		byte[] body = null;
		if (host.equals("search.twitter.com")) {
			body = search(p.get("q"), Integer.parseInt(p.get("rpp"))).getBytes("UTF-8");
		} else if (host.equals("www.flickr.com")) {
			body = photos(p.get("tags"), Integer.parseInt(p.get("per_page"))).getBytes("UTF-8");
		} else if (host.endsWith(".static.flickr.com") && photo.isFile()) {
			body = Files.readAllBytes(photo.toPath());
		}
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	/** The tweets holding every word of q, case ignored, at most rpp. */
	static String search(String q, int rpp) throws IOException {
		List<String> words = Arrays.asList(q.trim().toLowerCase().split("\\W+")), found = new ArrayList<>();
		List<String> lines = Files.readAllLines(new File("stubs/tweets.txt").toPath());
		for (int id = 1; id <= lines.size() && found.size() < rpp; id++) {
			String[] t = lines.get(id - 1).replace("\\", "\\\\").replace("\"", "\\\"").split(": ", 2);
			if (t.length == 2 && Arrays.asList(t[1].toLowerCase().split("\\W+")).containsAll(words)) {
				found.add("{\"id\":" + id + ",\"from_user\":\"" + t[0] + "\",\"text\":\"" + t[1] + "\"}");
			}
		}
		return "{\"results\":[" + String.join(",", found) + "]}";
	}

	/** The photos carrying any of the tags, case and spaces ignored, at most perPage. */
	static String photos(String tags, int perPage) {
		List<String> wanted = Arrays.asList(tags.replace(" ", "").toLowerCase().split(","));
		String xml = "";
		for (String id : new TreeSet<>(Arrays.asList(new File("stubs/photos").list()))) {
			id = id.replace(".jpg", "");
			if (perPage > 0 && wanted.contains(id.replaceAll("\\d", "").toLowerCase())) {
				xml += "<photo id=\"" + id + "\" secret=\"s\" server=\"1\" farm=\"1\"/>";
				perPage--;
			}
		}
		return "<rsp stat=\"ok\"><photos>" + xml + "</photos></rsp>";
	}
}
