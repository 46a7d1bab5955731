// Part of the ad SDK stand-ins: their one HTTP client. It sends real requests to the URL it is
// given, or, for the SDKs' own hosts, to the server that ServerSetting names. As on a device, a
// request from the main thread is refused (NetworkOnMainThreadException), so it fails.
package adsdk;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Http {
	/**
	 * GETs the URL, or POSTs the body when there is one, and gives the answer's body; null when
	 * the request fails or is not answered with 200.
	 */
	public static String request(String url, String body) {
		try {
			if (Looper.myLooper() == Looper.getMainLooper())
				throw new NetworkOnMainThreadException();
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.point(url)).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			try (InputStream in = connection.getInputStream()) {
				return new String(readAll(in), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
