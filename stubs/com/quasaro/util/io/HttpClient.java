// Stand-in for the push-ad SDK's HTTP client (com.quasaro.util.io.HttpClient): real HTTP POSTs of
// a request's body (adsdk.Http), to the server that adsdk.ServerSetting names for the SDK's hosts. A
// request is set up by init (or post, its other spelling) and sent when it runs, with the app key
// as the query parameter appkey; execute runs it on a thread of its own.
package com.quasaro.util.io;

import android.content.Context;
import android.net.Uri;

import adsdk.Http;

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
		private String body;
		private HttpCallback callback;

		public void init(Context context, String url, String appKey, String body) {
			this.url = appKey == null ? url : url + (url.contains("?") ? "&" : "?") + "appkey=" + Uri.encode(appKey);
			this.body = body;
		}

		public void post(Context context, String url, String appKey, String body) {
			init(context, url, appKey, body);
		}

		public void setCallback(HttpCallback callback) {
			this.callback = callback;
		}

		public void run() {
			String result = Http.request(url, body == null ? "" : body);
			if (callback != null)
				callback.onFetch(result != null, result);
		}
	}
}
