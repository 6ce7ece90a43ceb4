package com.pelbetia.test;

import com.pelbetia.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Removes the XOR mask from a gzip body and prints the unpacked text.
 */
public class GzipMask {

	public static void main(String args[]) throws Exception {

		byte[] gzipBody = readFile(new File("commArgs"));
		// An empty maskBody file throws here. Only the first byte is used, sign-extended to int.
		int mask = readFile(new File("maskBody"))[0];
		// the mask byte always has its highest bit set
		mask |= 0x80;

		for (int index = 0; index < gzipBody.length; index++) {
			// XOR keeps only the low 8 bits here. With mask byte 0x31 the effective key is 0xB1,
			// and each byte 0x1F becomes 0xAE.
			gzipBody[index] ^= mask;
		}

		Log.println(unGZIP(gzipBody));
		Log.println("pass");
	}

	public static byte[] readFile(File file) throws Exception {

		// The buffer is sized from the length before opening, so a missing file still fails at the
		// open.
		byte[] body = new byte[(int) file.length()];

		InputStream stream = new FileInputStream(file);
		stream.read(body);
		stream.close();
		return body;
	}

	private static String unMask(byte[] body, int mask) throws Exception {

		// Changes the caller's array in place.
		for (int index = 0; index < body.length; index++) {
			body[index] ^= mask;
		}

		GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(
				body));
		int count = 0;
		byte[] buf = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A read returning -1 marks the end of the stream.
		while ((count = stream.read(buf)) > 0) {
			baos.write(buf, 0, count);
		}

		return new String(baos.toByteArray());
	}

	private static String unGZIP(byte[] body) throws Exception {

		GZIPInputStream stream = new GZIPInputStream(new ByteArrayInputStream(
				body));
		int count = 0;
		byte[] buf = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((count = stream.read(buf)) > 0) {
			baos.write(buf, 0, count);
		}

		return new String(baos.toByteArray());
	}

	private static int getMaskChar() {
		String val = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// The index is the millisecond clock mod 62, so a remainder of 10 yields 'a'.
		return val.charAt((int) (System.currentTimeMillis() % val.length()));
	}
}
