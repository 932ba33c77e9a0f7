package com.quavevia.host.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the game's server (every host name the code uses, mapped to 127.0.0.1): it
 * answers each request the code sends, keeps the players, their session zips, scores,
 * purchases and friends in memory for the run, and hands out the catalogue kept in
 * stubs/host/server-data (GameInfo.json, waves.json, announcements.json and the object images).
 * Paths are matched whatever the host. The ping of DeviceInfo goes to https and is not served.
 */
public class GameServer {

	private static final String DATA = "stubs/host/server-data/";
	private static final String JSON = "application/json";
	private static final String ZIP = "application/zip";
	private static final String XML = "application/xml";

	/** Tests only: when set, the catalogue's masterValues.supportedVersions is this instead. */
	public static String supportedVersionsForTests;

	private final HttpServer server;
	private final Map<String, User> users = new LinkedHashMap<String, User>();

	private static class User {
		String name;
		byte[] session;
		Map<String, String> score;
		List<Map<String, String>> purchases = new ArrayList<Map<String, String>>();
		Set<String> friends = new TreeSet<String>();
	}

	private GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "game-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Starts the server on 127.0.0.1 (port 80 for the game). */
	public static GameServer start(int port) throws IOException {
		return new GameServer(port);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException, JSONException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String op = path.replaceFirst("^/api/v1/[^/]+/+", "");
		String userName = q.get("username");
		int code = 200;
		String type = JSON;
		Object out = success();
		String note = "";
		synchronized (users) {
			User user = users.get(userName);
			switch (op) {
			case "users/check.json":
				if (user == null) {
					code = 404;
					out = status("none");
				}
				break;
			case "users/login.json":
				user(userName).name = q.get("name");
				break;
			case "users/get-static-session.json":
				ex.getResponseHeaders().set("sk_manually_modified", "0");
				if (user != null && user.session != null) {
					type = ZIP;
					out = user.session;
				} else {
					code = 404;
					out = status("none");
				}
				break;
			case "users/add-static-session.json":
				Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
				user(new String(parts.get("username"), StandardCharsets.UTF_8)).session = parts.get("staticFile");
				break;
			case "users/add-score.xml":
				if (user != null)
					user.score = q;
				type = XML;
				out = "<response><status>success</status></response>";
				break;
			case "users/inapp-purchase.json":
				if (user != null)
					user.purchases.add(q);
				note = " (purchase " + (user == null ? 0 : user.purchases.size()) + " of " + userName + ")";
				break;
			case "support/send.json":
				note = " (contact from " + q.get("email") + ")";
				break;
			case "game-crash/add.json":
				note = " (crash report)";
				break;
			case "users/random.json":
				out = players("randomUsers", users.keySet());
				break;
			case "neighbours/list.json":
				out = players("neighbours", user == null ? new TreeSet<String>() : user.friends);
				break;
			case "neighbours/check.json":
				out = new JSONObject().put("isNeighbour", user != null && user.friends.contains(q.get("neighbourName")) ? "1" : "0");
				break;
			case "users/add-friends.json":
				if (user != null)
					user.friends.add(q.get("friends"));
				break;
			case "game-info/download.json":
				type = ZIP;
				out = zip(new File(DATA), "GameInfo.json", "waves.json", "announcements.json", ".png", ".sprite");
				break;
			case "ts.json":
				out = success().put("cts", System.currentTimeMillis() / 1000);
				break;
			case "sprites/get.json":
				String c = q.get("code");
				out = zip(new File(DATA), c + "_1.png", c + "_1.sprite", c + "_2.png", c + "_2.sprite");
				type = ZIP;
				break;
			case "images/1.zip":
				type = ZIP;
				out = zip(new File(DATA), ".png", ".sprite");
				break;
			case "bulk/add.xml":
				String xml = new String(body, StandardCharsets.UTF_8);
				note = " (" + (xml.split("<url>").length - 1) + " analytics events";
				// Each action event from its name on.
				Matcher event = Pattern.compile("&(name=[^\\]]*)").matcher(xml);
				while (event.find())
					note += "; " + event.group(1);
				note += ")";
				type = XML;
				out = "<response><status>success</status></response>";
				break;
			default:
				code = 404;
				out = status("none");
			}
		}
		if (out instanceof byte[] && ((byte[]) out).length == 0) {
			code = 404;
			type = JSON;
			out = status("none");
		}
		byte[] bytes = out instanceof byte[] ? (byte[]) out : out.toString().getBytes(StandardCharsets.UTF_8);
		System.out.println("server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + " " + type + note);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private User user(String name) {
		User user = users.get(name);
		if (user == null) {
			user = new User();
			users.put(name, user);
		}
		return user;
	}

	private static JSONObject status(String status) throws JSONException {
		return new JSONObject().put("status", status);
	}

	private static JSONObject success() throws JSONException {
		return status("success");
	}

	/** The users named, ranked by their last score (xp), in the format GuestSessionInfoParser reads. */
	private JSONObject players(String key, Set<String> names) throws JSONException {
		List<String> ranked = new ArrayList<String>(users.keySet());
		ranked.sort((a, b) -> Integer.compare(xp(users.get(b)), xp(users.get(a))));
		JSONArray list = new JSONArray();
		for (String name : names) {
			User u = users.get(name);
			if (u == null)
				continue;
			Map<String, String> s = u.score == null ? new HashMap<String, String>() : u.score;
			list.put(new JSONObject().put("username", name).put("name", u.name == null ? name : u.name).put("gender", 0)
					.put("image_path", "").put("image_name", "").put("rank", ranked.indexOf(name) + 1)
					.put("scores", new JSONObject().put("score", xp(u)).put("level", number(s.get("level")))
							.put("cash", number(s.get("cash"))).put("coins", number(s.get("coins"))).put("happiness", 0)));
		}
		return success().put(key, list);
	}

	private static int xp(User u) {
		return u.score == null ? 0 : number(u.score.get("score"));
	}

	private static int number(String s) {
		return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
	}

	/** A flat zip of the named files of the folder and of its images folder; a name starting with '.' takes every image of that type. */
	private static byte[] zip(File dir, String... names) throws IOException {
		List<File> files = new ArrayList<File>();
		File[] images = new File(dir, "images").listFiles();
		Arrays.sort(images);
		for (String name : names) {
			if (name.startsWith(".")) {
				for (File f : images)
					if (f.getName().endsWith(name))
						files.add(f);
			} else if (new File(dir, name).isFile()) {
				files.add(new File(dir, name));
			} else if (new File(dir, "images/" + name).isFile()) {
				files.add(new File(dir, "images/" + name));
			}
		}
		if (files.isEmpty())
			return new byte[0];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (File f : files) {
			zip.putNextEntry(new ZipEntry(f.getName()));
			byte[] data = Files.readAllBytes(f.toPath());
			if (supportedVersionsForTests != null && f.getName().equals("GameInfo.json"))
				data = new String(data, StandardCharsets.UTF_8).replaceFirst("\"supportedVersions\"\\s*:\\s*\"[^\"]*\"",
						"\"supportedVersions\": \"" + supportedVersionsForTests + "\"").getBytes(StandardCharsets.UTF_8);
			zip.write(data);
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** The parts of a multipart/form-data body by field name. */
	private static Map<String, byte[]> multipart(String contentType, byte[] body) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String boundary = "--" + contentType.replaceFirst(".*boundary=([^;]+).*", "$1");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(Pattern.quote(boundary))) {
			int start = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (start < 0 || name < 0 || name > start)
				continue;
			String field = part.substring(name + 6, part.indexOf('"', name + 6));
			parts.put(field, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}
}
