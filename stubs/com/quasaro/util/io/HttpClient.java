// Stand-in for the push-ad SDK's HTTP client (com.quasaro.util.io.HttpClient): real HTTP POSTs of
// a request's body, to the server that adsdk.ServerSetting names for the SDK's own hosts. A
// request is set up by init (or post, its other spelling) and sent when it runs; execute runs it on
// a thread of its own.
package com.quasaro.util.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import adsdk.ServerSetting;

public class HttpClient {
	private static final HttpClient instance = new HttpClient();

	public interface HttpCallback {
		void onFetch(boolean isSuccess, String result);
	}

	public static HttpClient getInstance() {
		return instance;
	}

	public void execute(HttpRequest request) {
		new Thread(request).start();
	}

	public static class HttpRequest implements Runnable {
		private String url;
		private String appKey;
		private String body;
		private HttpCallback callback;

		public void init(Context context, String url, String appKey, String body) {
			this.url = url;
			this.appKey = appKey;
			this.body = body;
		}

		public void post(Context context, String url, String appKey, String body) {
			init(context, url, appKey, body);
		}

		public void setCallback(HttpCallback callback) {
			this.callback = callback;
		}

		public void run() {
			String result = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.point(url)).openConnection();
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				connection.setRequestProperty("appkey", appKey == null ? "" : appKey);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream answer = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;)
						answer.write(buffer, 0, n);
					in.close();
					result = new String(answer.toByteArray(), StandardCharsets.UTF_8);
				}
			} catch (Exception e) {
				result = null;
			}
			if (callback != null)
				callback.onFetch(result != null, result);
		}
	}
}
