package com.pelbetia.test;

import com.pelbetia.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

public class PropertyParser {

	public static void main(String[] args) throws Exception{
		
		Reader reader = new BufferedReader(new FileReader(new File("client.conf")));
		Properties properties = new Properties();
		// Properties.load accepts key=value or key:value lines, and # or ! starts a comment.
		properties.load(reader);
		
		Log.println("parsed: "+ properties);
	}
}
