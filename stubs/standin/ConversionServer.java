// Stand-in for the conversion server: takes multipart uploads, stores their files and answers with what it received.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversionServer {
	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 1 ? args[1] : "uploads");
		HttpServer server = start(Integer.parseInt(args[0]), dir);
		System.out.println("Listening on " + server.getAddress() + ", storing uploads in " + dir.getAbsolutePath());
	}
	public static HttpServer start(int port, final File dir) throws IOException {
		dir.mkdirs();
		final AtomicInteger uploads = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				String reply = receive(exchange, dir, uploads);
				answer(exchange, 200, reply);
			} catch (Exception e) {
				answer(exchange, 400, "Bad request: " + e);
			}
		});
		server.start();
		return server;
	}
	private static void answer(HttpExchange exchange, int code, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, b.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(b);
		}
	}
	private static String receive(HttpExchange exchange, File dir, AtomicInteger uploads) throws IOException {
		StringBuilder sb = new StringBuilder(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n");
		for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet())
			sb.append(h.getKey().toLowerCase()).append(": ").append(String.join(", ", h.getValue())).append("\n");
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (!bm.find())
			throw new IOException("not a multipart request");
		// ISO-8859-1 maps each byte to one char, so the file bytes survive the split
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String[] parts = body.split(Pattern.quote("--" + bm.group(1)));
		int n = uploads.incrementAndGet();
		for (int i = 1; i < parts.length - 1; i++) {
			int headEnd = parts[i].indexOf("\r\n\r\n");
			String head = parts[i].substring(0, headEnd);
			String content = parts[i].substring(headEnd + 4, parts[i].length() - 2);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			name.find();
			if (file.find()) {
				File stored = new File(dir, n + "-" + file.group(1));
				Files.write(stored.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
				sb.append("file ").append(name.group(1)).append("=").append(file.group(1)).append(" (").append(stored.length()).append(" bytes)\n");
			} else
				sb.append("field ").append(name.group(1)).append("=").append(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).append("\n");
		}
		return sb.toString();
	}
}
