/*
 * Stand-in for the vendor's servers, for the tests and the start command only; the app never
 * ships it. The code's fixed host names reach it through stubs/hosts (127.0.0.1, port 80).
 * - Licence server stand-in: /pad/book/unblock_time_sn/, /pad/book/unblock_time/ and
 *   /pad/book/mark/ always refuse (status 0), whatever they are sent.
 * - Update server replacement: /pad/book/new_jx_beta/ names the newest <major>.<item>.zip in the
 *   folder `packages`, /pad/book/zip/ serves it, /pad/book/childversion/ keeps each reported
 *   version in `reports`.
 */
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VendorServer {

	public static final String REFUSAL = "授权服务不可用，未能登录";
	private static final Pattern PACKAGE = Pattern.compile("(\\d+)\\.(\\d+)\\.zip");

	/** Folder of content packages named <major>.<item>.zip. */
	public static File packages;
	/** Versions reported to /pad/book/childversion/, in order. */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpHandler refuse = new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				send(ex, 200, "{\"result\":{\"status\":\"0\",\"infomation\":\"" + REFUSAL + "\"}}");
			}
		};
		server.createContext("/pad/book/unblock_time_sn/", refuse);
		server.createContext("/pad/book/unblock_time/", refuse);
		server.createContext("/pad/book/mark/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				send(ex, 200, "{\"status\":0,\"infomation\":\"" + REFUSAL + "\",\"endtime\":0}");
			}
		});
		server.createContext("/pad/book/new_jx_beta/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				int major = -1, item = -1;
				String[] names = packages == null ? null : packages.list();
				for (int i = 0; names != null && i < names.length; i++) {
					Matcher m = PACKAGE.matcher(names[i]);
					if (m.matches()) {
						int ma = Integer.parseInt(m.group(1)), it = Integer.parseInt(m.group(2));
						if (ma > major || (ma == major && it > item)) {
							major = ma;
							item = it;
						}
					}
				}
				if (major < 0) {
					send(ex, 404, "");
					return;
				}
				send(ex, 200, "{\"result\":{\"nUrl\":\"http://crm.schoolpad.example/pad/book/zip/\",\"nZip\":\""
						+ major + "." + item + ".zip\",\"vItem\":" + item + ",\"vMajor\":" + major
						+ ",\"nbody\":\"教材 v" + major + "." + item + "\"}}");
			}
		});
		server.createContext("/pad/book/zip/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				File zip = new File(packages, new File(ex.getRequestURI().getPath()).getName());
				if (packages == null || !zip.isFile()) {
					send(ex, 404, "");
					return;
				}
				send(ex, 200, Files.readAllBytes(zip.toPath()));
			}
		});
		server.createContext("/pad/book/childversion/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				for (String pair : ex.getRequestURI().getQuery().split("&")) {
					if (pair.startsWith("version=")) {
						reports.add(pair.substring("version=".length()));
					}
				}
				send(ex, 200, "{}");
			}
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static void send(HttpExchange ex, int code, String body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(ex, code, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
