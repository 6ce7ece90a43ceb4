package com.pelbetia.util;

import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {

	public static byte[] readFile(String name) throws Exception {
		return Files.readAllBytes(Paths.get(name));
	}
}
