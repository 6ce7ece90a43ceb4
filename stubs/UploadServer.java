// A stand-in for the upload server that GavaTest posts to. It answers each multipart POST with one
// line per part, in the order received: the part's name, a space and the size of its content.
// Start: java stubs/UploadServer.java 8100

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	public static void main(String[] args) throws Exception {

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Matcher boundary = BOUNDARY.matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
			boundary.find();
			// ISO-8859-1 keeps one char per byte, so lengths are byte counts.
			String body = "\r\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			StringBuilder reply = new StringBuilder();
			for (String part : body.split(Pattern.quote("\r\n--" + boundary.group(1)))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher name = NAME.matcher(part);
				if (head >= 0 && name.find() && name.start() < head) {
					reply.append(name.group(1)).append(' ').append(part.length() - head - 4).append('\n');
				}
			}
			byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}
}
