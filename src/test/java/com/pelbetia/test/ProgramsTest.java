package com.pelbetia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs each program's main in the test folder and checks what it prints.
 */
public class ProgramsTest {

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void catchOutput() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	private static void write(String name, byte[] body) throws Exception {
		Files.write(Paths.get(name), body);
	}

	@Test
	public void gzipMaskPrintsUnmaskedText() throws Exception {
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream stream = new GZIPOutputStream(gzip)) {
			stream.write("hello gzip".getBytes("UTF-8"));
		}
		byte[] body = gzip.toByteArray();
		for (int index = 0; index < body.length; index++) {
			body[index] ^= 0xB1;
		}
		write("commArgs", body);
		write("maskBody", new byte[] { 0x31 });

		GzipMask.main(new String[0]);

		assertEquals("hello gzip\npass\n", out.toString());
	}

	@Test
	public void propertyParserPrintsEntries() throws Exception {
		write("client.conf", "# one\n! two\nhost=local\nport: 80\n".getBytes("UTF-8"));

		PropertyParser.main(new String[0]);

		String printed = out.toString().trim();
		assertEquals("parsed: {", printed.substring(0, 9));
		assertEquals(new HashSet<>(Arrays.asList("host=local", "port=80")),
				new HashSet<>(Arrays.asList(printed.substring(9, printed.length() - 1).split(", "))));
	}

	@Test
	public void gavaTestPostsThreePartsAndPrintsReply() throws Exception {
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream body = exchange.getRequestBody();
			byte[] buf = new byte[1024];
			for (int count; (count = body.read(buf)) > 0;) {
				received.write(buf, 0, count);
			}
			byte[] reply = "got it".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.setProperty("gava.url", "http://127.0.0.1:" + server.getAddress().getPort());
		write("commArgs", "one".getBytes("UTF-8"));
		write("maskBody", "two".getBytes("UTF-8"));
		write("logBody", "three".getBytes("UTF-8"));
		try {
			GavaTest.main(new String[0]);
		} finally {
			System.clearProperty("gava.url");
			server.stop(0);
		}

		assertEquals("resp = got it\n", out.toString());
		String part = "\"data%d\".*?\r\n\r\n%s\r\n--.*";
		assertTrue(new String(received.toByteArray(), "ISO-8859-1").matches("(?s).*" + String.format(part, 1, "one")
				+ String.format(part, 2, "two") + String.format(part, 3, "three")));
	}
}
