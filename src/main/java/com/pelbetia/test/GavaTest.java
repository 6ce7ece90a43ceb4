package com.pelbetia.test;

import com.pelbetia.util.FileUtil;
import com.pelbetia.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends three local files as one multipart POST and prints the reply body.
 */
public class GavaTest {
	
	public static void main(String[] args) throws Exception {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(System.getProperty("gava.url", "http://192.168.90.21:8100"));
		byte[] data1 = FileUtil.readFile("commArgs");
		byte[] data2 = FileUtil.readFile("maskBody");
		byte[] data3 = FileUtil.readFile("logBody");
		// Each file becomes a separate binary part named data1 to data3, in that order.
		HttpEntity entity = MultipartEntityBuilder.create()
				.addBinaryBody("data1", data1)
				.addBinaryBody("data2", data2)
				.addBinaryBody("data3", data3).build();
		post.setEntity(entity);

		HttpResponse response = httpClient.execute(post);
		// Decoded with the entity's declared charset, or ISO-8859-1 when none is given.
		String resp = EntityUtils.toString(response.getEntity());
		Log.println("resp = " + resp);
	}

	
}
