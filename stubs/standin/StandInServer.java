/*
 * Serves the app's four JSON endpoints on the loopback port taken from HttpConstants.Root, built
 * from the pipe-separated config, job and news lines in data.txt. Each answer is wrapped as
 * resultcode plus resultvalue. Any other path is served by its last name segment from www/, or
 * answered with 404. start() loads once, and later calls return early. Bookings with all four
 * fields filled are kept in the static list; others get code 400.
 */
package standin;

import com.google.gson.Gson;
import com.sollevik.naotanbaike.app.constans.HttpConstants;
import com.sollevik.naotanbaike.util.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here. It listens on this machine at the root
 * that HttpConstants names and answers the app's GETs with the JSON that bean.ResponseData reads,
 * from the data in data.txt beside it; other paths are files from www/ (pages and the banner image).
 * Bookings are kept in memory. Started by the tests, and by main() for a run by hand.
 */
public class StandInServer {
	static final Path DIR = Paths.get("stubs", "standin");
	/** 收到的预约，每项为请求的参数 */
	public static final List<Map<String, String>> bookings = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private static final Map<String, String> config = new LinkedHashMap<String, String>();
	private static final Map<String, List<Map<String, String>>> news = new HashMap<String, List<Map<String, String>>>();
	private static final Map<String, String> jobs = new HashMap<String, String>();
	private static final Gson gson = new Gson();
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stand-in server at " + HttpConstants.Root);
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		for (String line : Files.readAllLines(DIR.resolve("data.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("config")) {
				config.put("contact", f[1]);
				config.put("about", HttpConstants.Root + f[2]);
				config.put("referUrl", HttpConstants.Root + f[3]);
			} else if (f[0].equals("job")) {
				jobs.put(f[1], HttpConstants.Root + f[2]);
			} else if (f[0].equals("news")) {
				Map<String, String> item = new LinkedHashMap<String, String>();
				item.put("_ID", f[2]);
				item.put("_Title", f[3]);
				item.put("_Description", f[4]);
				item.put("_Source", HttpConstants.Root + f[5]);
				news.computeIfAbsent(f[1], k -> new ArrayList<Map<String, String>>()).add(item);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(HttpConstants.Root).getPort()), 0);
		server.createContext("/", StandInServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		Map<String, Object> value = new HashMap<String, Object>();
		String code = "200";
		if (path.equals(path(HttpConstants.Get_Config))) {
			value.put("configItem", config);
		} else if (path.equals(path(HttpConstants.NewsList))) {
			List<Map<String, String>> all = news.getOrDefault(query.get("title"), Collections.<Map<String, String>>emptyList());
			int size = Integer.parseInt(query.get("pageSize"));
			int from = Math.min(all.size(), (Integer.parseInt(query.get("pageNo")) - 1) * size);
			value.put("news", all.subList(from, Math.min(all.size(), from + size)));
		} else if (path.equals(path(HttpConstants.Add_Client))) {
			code = "400";
			if (!StringUtil.isEmpty(query.get("clientName")) && !StringUtil.isEmpty(query.get("age"))
					&& !StringUtil.isEmpty(query.get("phone")) && !StringUtil.isEmpty(query.get("datatime"))) {
				bookings.add(query);
				code = "200";
			}
		} else if (path.equals(path(HttpConstants.Get_SingJob))) {
			String content = jobs.get(query.get("nTitle"));
			if (content == null) {
				code = "404";
			} else {
				value.put("jobItem", Collections.singletonMap("content", content));
			}
		} else {
			try {
				send(exchange, 200, Files.readAllBytes(DIR.resolve("www").resolve(Paths.get(path).getFileName().toString())));
			} catch (NoSuchFileException e) {
				send(exchange, 404, new byte[0]);
			}
			return;
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("resultcode", code);
		answer.put("resultvalue", value);
		send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private static String path(String address) {
		return URI.create(address).getPath();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
