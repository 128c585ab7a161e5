package foodhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.FileWriter;
import java.io.Writer;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's food and barcode servers (the example hosts www.foodservice.example,
 * www.fooddata.example, www.barcode-lookup.example and www.barcodes.example, which can't be had).
 * It answers on port 80 of a loopback address of its own (so that several JVMs each have theirs)
 * and writes the hosts file the JVM was given as -Djdk.net.hosts.file, which points the example
 * hosts at that address. It answers from a small file of made-up products (stubs/foodhost/products.csv):
 * - /barcode31/request_foodv2_grams.php and _ozs.php?food_item=TEXT: the products whose name holds
 *   every word of TEXT, as CSV (name,servingsize,protein,carbs,fat,fiber,usercreated,override,source)
 *   with the serving in grams or ounces;
 * - /barcode31/request_barcode.php?upc=CODE: the products with that barcode, as CSV
 *   (name,servingsize,protein,carbs,fat,fiber,usercreated,upc);
 * - /barcode31/submit.php?upc=&name=&serving=&protein=&carbs=&fat=&fiber=: stores the product (for as
 *   long as the server runs), so a later lookup of the barcode finds it; answers "status" then "ok".
 */
public final class FoodHostServer {
	private static final String HEADER_SEARCH = "name,servingsize,protein,carbs,fat,fiber,usercreated,override,source";
	private static final String HEADER_BARCODE = "name,servingsize,protein,carbs,fat,fiber,usercreated,upc";
	private static final String HOSTS = "www.foodservice.example www.fooddata.example www.barcode-lookup.example www.barcodes.example";
	private static FoodHostServer running;

	private final HttpServer server;
	private volatile boolean outOfService;
	private final List<Map<String, String>> products = new ArrayList<Map<String, String>>();

	private FoodHostServer(HttpServer server, String dataFile) throws IOException {
		this.server = server;
		load(dataFile);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Starts the server unless this JVM runs it already, and points the example hosts at it.
	 * Returns null when port 80 is taken on every loopback address (a server listening on all
	 * addresses): then the hosts go to 127.0.0.1, which that server answers.
	 */
	public static synchronized FoodHostServer ensureStarted() throws IOException {
		if (running != null)
			return running;
		HttpServer server = null;
		byte[] address = null;
		java.util.Random random = new java.util.Random();
		for (int tries = 0; server == null && tries < 20; tries++) {
			address = new byte[] { 127, (byte) (1 + random.nextInt(250)), (byte) (1 + random.nextInt(250)), (byte) (1 + random.nextInt(250)) };
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(address), 80), 0);
			} catch (BindException e) {
				server = null;
			}
		}
		String hostsFile = System.getProperty("jdk.net.hosts.file");
		if (hostsFile != null) {
			try (Writer out = new FileWriter(hostsFile)) {
				out.write("127.0.0.1 localhost\n" + (server == null ? "127.0.0.1" : InetAddress.getByAddress(address).getHostAddress())
						+ " " + HOSTS + "\n");
			}
		}
		if (server == null)
			return null;
		running = new FoodHostServer(server, System.getProperty("foodhost.data", "stubs/foodhost/products.csv"));
		return running;
	}

	/** Puts this JVM's server out of service (it answers 503 to everything) or back in service. */
	public static synchronized void setOutOfService(boolean out) {
		if (running != null)
			running.outOfService = out;
	}

	private void load(String dataFile) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.ISO_8859_1))) {
			String[] names = in.readLine().split(",");
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty())
					continue;
				String[] values = line.split(",", -1);
				Map<String, String> product = new HashMap<String, String>();
				for (int i = 0; i < names.length; i++)
					product.put(names[i], i < values.length ? values[i] : "");
				products.add(product);
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		StringBuilder body = new StringBuilder();
		int status = 200;
		if (outOfService) {
			status = 503;
		} else if (path.endsWith("/request_foodv2_grams.php") || path.endsWith("/request_foodv2_ozs.php")) {
			String text = query.get("food_item");
			if (text == null || text.trim().isEmpty()) {
				status = 400;
			} else {
				boolean ounces = path.endsWith("_ozs.php");
				body.append(HEADER_SEARCH).append('\n');
				String[] words = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
				synchronized (products) {
					for (Map<String, String> p : products) {
						if (!matches(p.get("name"), words))
							continue;
						body.append(csv(p.get("name"))).append(',').append(csv(serving(p, ounces))).append(',')
								.append(p.get("protein")).append(',').append(p.get("carbs")).append(',').append(p.get("fat"))
								.append(',').append(p.get("fiber")).append(',').append(p.get("usercreated")).append(',')
								.append(p.get("override")).append(',').append(p.get("source")).append('\n');
					}
				}
			}
		} else if (path.endsWith("/request_barcode.php")) {
			String upc = query.get("upc");
			body.append(HEADER_BARCODE).append('\n');
			synchronized (products) {
				for (Map<String, String> p : products) {
					if (upc == null || !upc.equals(p.get("upc")))
						continue;
					body.append(csv(p.get("name"))).append(',').append(csv(serving(p, false))).append(',')
							.append(p.get("protein")).append(',').append(p.get("carbs")).append(',').append(p.get("fat"))
							.append(',').append(p.get("fiber")).append(',').append(p.get("usercreated")).append(',')
							.append(p.get("upc")).append('\n');
				}
			}
		} else if (path.endsWith("/submit.php")) {
			body.append("status\n");
			String upc = query.get("upc");
			String name = query.get("name");
			String serving = query.get("serving");
			if (upc != null && upc.matches("\\d+") && name != null && !name.trim().isEmpty() && serving != null
					&& !serving.trim().isEmpty()) {
				Map<String, String> product = new HashMap<String, String>();
				product.put("name", name.trim());
				product.put("serving", serving.trim());
				product.put("grams", "");
				product.put("protein", number(query.get("protein")));
				product.put("carbs", number(query.get("carbs")));
				product.put("fat", number(query.get("fat")));
				product.put("fiber", number(query.get("fiber")));
				product.put("usercreated", "1");
				product.put("override", "0");
				product.put("source", "0");
				product.put("upc", upc);
				synchronized (products) {
					products.add(product);
				}
				body.append("ok\n");
			}
		} else {
			status = 404;
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static boolean matches(String name, String[] words) {
		String lower = name.toLowerCase(Locale.ROOT);
		for (String w : words) {
			if (!lower.contains(w))
				return false;
		}
		return true;
	}

	/** The serving's text with its weight in grams, or in ounces (28.349524 g each). */
	private static String serving(Map<String, String> p, boolean ounces) {
		String grams = p.get("grams");
		if (grams == null || grams.isEmpty())
			return p.get("serving");
		if (!ounces)
			return p.get("serving") + " (" + grams + " g)";
		double oz = Math.round(Double.parseDouble(grams) / 28.349524 * 100) / 100.0;
		return p.get("serving") + " (" + oz + " oz)";
	}

	private static String number(String text) {
		try {
			return Float.toString(Float.parseFloat(text.trim()));
		} catch (RuntimeException e) {
			return "0";
		}
	}

	private static String csv(String value) {
		if (value.indexOf(',') < 0 && value.indexOf('"') < 0)
			return value;
		return '"' + value.replace("\"", "\"\"") + '"';
	}

	private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw == null)
			return query;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			query.put(key, value);
		}
		return query;
	}
}
