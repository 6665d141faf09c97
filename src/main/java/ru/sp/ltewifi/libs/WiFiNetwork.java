/*
 * Sends GET or POST requests to one router address and returns each reply body as UTF-8 text. All
 * callers share one process-wide instance. get, post and postForm differ only in the body and
 * content type, and all of them go through request. request also keeps the session cookie from
 * each reply so that later calls reuse it. The fields are volatile because the one instance is
 * used from more than one thread, such as the service's polling thread.
 */
package ru.sp.ltewifi.libs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP client for the router at the server address: replies come back as text, an HTTP error or a
 * missing router throws IOException. The session cookie set by the router is sent on later requests.
 */
public class WiFiNetwork {
	private static final WiFiNetwork instance = new WiFiNetwork();
	private volatile String server;
	private volatile String cookie;

	public static WiFiNetwork getInstance() {
		return instance;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String get(String path) throws IOException {
		return request(path, null, null);
	}

	public String post(String path, String body) throws IOException {
		return request(path, body, "text/xml; charset=UTF-8");
	}

	public String postForm(String path, Map<String, String> fields) throws IOException {
		StringBuilder body = new StringBuilder();
		// Pairs are joined in the map's iteration order, and spaces are encoded as '+'. For
		// example, {"a b":"c&d"} becomes a+b=c%26d.
		for (Map.Entry<String, String> f : fields.entrySet()) {
			if (body.length() > 0) body.append('&');
			body.append(URLEncoder.encode(f.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(f.getValue(), "UTF-8"));
		}
		return request(path, body.toString(), "application/x-www-form-urlencoded; charset=UTF-8");
	}

	private String request(String path, String body, String type) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL("http://" + server + path).openConnection();
		try {
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			if (cookie != null) con.setRequestProperty("Cookie", cookie);
			if (body != null) {
				// Enabling output makes HttpURLConnection send a POST. With no body the request
				// stays a GET.
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", type);
				OutputStream out = con.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Checked before the body is read, so an error status becomes an IOException. The
			// stored cookie is not updated from such replies.
			if (con.getResponseCode() >= 400) throw new IOException("HTTP " + con.getResponseCode() + " for " + path);
			String set = con.getHeaderField("Set-Cookie");
			// Only the name=value part before the first ';' is kept, and it replaces any earlier
			// cookie. For example, "SessionID=abc; path=/" is stored as "SessionID=abc".
			if (set != null) cookie = set.split(";", 2)[0];
			InputStream in = con.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) res.write(buf, 0, n);
			in.close();
			// All bytes are gathered before a single decode, so a multi-byte UTF-8 character split
			// across two 4096-byte reads still decodes whole.
			return res.toString("UTF-8");
		} finally {
			con.disconnect();
		}
	}
}
