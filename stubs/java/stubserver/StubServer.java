package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement server for the app's HTTP JSON servers, which can't be had here. It answers each
 * operation by its path (the host of the app's URLs is ignored; the app is pointed here by the
 * system property distribute.server) and, on the multiplexed paths, by the "method" parameter.
 * Every answer is computed from the data in {@link Store}, which the calls change.
 * Run on its own with: java stubserver.StubServer [port]
 */
public class StubServer {
	/** Computes the JSON reply of one operation. */
	public interface Route {
		JSONObject answer(Req req);
	}

	/** Answers with raw bytes (pictures, files); null means 404. */
	public interface FileRoute {
		byte[] answer(String path);
	}

	public final Store store = new Store();
	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, FileRoute> fileRoutes = new LinkedHashMap<String, FileRoute>();

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", this::handle);
		CoreApi.register(this);
		ShopApi.register(this);
		HotelApi.register(this);
		SceneApi.register(this);
		ImageApi.register(this);
		AccountApi.register(this);
		FlightApi.register(this);
		TicketApi.register(this);
	}

	/** An operation at this path. */
	public void on(String path, Route route) {
		routes.put(path, route);
	}

	/** An operation of a multiplexed path, chosen by its "method" parameter. */
	public void on(String path, String method, Route route) {
		routes.put(path + "#" + method, route);
	}

	/** Files under this path prefix. */
	public void onFiles(String prefix, FileRoute route) {
		fileRoutes.put(prefix, route);
	}

	public StubServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** Base URL to give the app as distribute.server. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Req req = new Req(path, ex.getRequestURI().getRawQuery(), readBody(ex.getRequestBody()));
			Route route = routes.get(path + "#" + req.p("method"));
			if (route == null) {
				route = routes.get(path);
			}
			if (route != null) {
				JSONObject reply;
				synchronized (store) {
					reply = route.answer(req);
				}
				send(ex, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes("UTF-8"));
				return;
			}
			for (Map.Entry<String, FileRoute> e : fileRoutes.entrySet()) {
				if (path.startsWith(e.getKey())) {
					byte[] file = e.getValue().answer(path.substring(e.getKey().length()));
					if (file != null) {
						send(ex, 200, "application/octet-stream", file);
						return;
					}
				}
			}
			send(ex, 404, "text/plain", ("no such path " + path).getBytes("UTF-8"));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readBody(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		in.close();
		return bos.toByteArray();
	}

	/** Success envelope with the reply under "responseBody". */
	public static JSONObject ok(Object responseBody) {
		JSONObject o = new JSONObject();
		o.put("code", "10000");
		o.put("message", "成功");
		o.put("responseBody", responseBody);
		return o;
	}

	/** Success envelope with the reply under "data". */
	public static JSONObject okData(Object data) {
		JSONObject o = new JSONObject();
		o.put("code", "10000");
		o.put("message", "成功");
		o.put("data", data);
		return o;
	}

	/** Failure envelope: a numeric code and the text the app shows. */
	public static JSONObject fail(String code, String message) {
		JSONObject o = new JSONObject();
		o.put("code", code);
		o.put("message", message);
		return o;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
		System.out.println("replacement server at " + server.url());
	}
}
