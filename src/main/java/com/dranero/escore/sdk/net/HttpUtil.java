/*
 * Sends the SDK's HTTP requests through one shared Apache HttpClient. The public post calls append
 * common app parameters to the query text, encode it into a single form field m and try the post
 * up to twice, sleeping after each failure; GET is offered through queryResByHttp. Both paths go
 * through executeRequest, which, when SessionManager reports a proxy network, rewrites the URL to
 * a fixed local proxy host and sends the real host in an X-Online-Host header. Any failure is
 * logged and reaches callers as a null result.
 */
package com.dranero.escore.sdk.net;

import android.content.Context;
import android.os.SystemClock;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.session.SessionManager;
import com.dranero.escore.sdk.util.ParamEncoder;
import com.dranero.escore.sdk.util.Util;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Shared by every request and built lazily by createHttpClient; finalize shuts it down and
	 * clears it.
	 */
	private static HttpClient httpClient = null;

	/**
	 * 代理情况下，获取主机
	 */
	private static String extractHost(String url) {
		String result = null;
		if (url == null || url.equals("")) {
			return null;
		}
		url = url.replaceFirst("http://", "");
		url = url.substring(0, url.indexOf("/"));
		result = url;
		return result;
	}

	/**
	 * 执行请求，代理情况下改写url
	 */
	private static HttpResponse executeRequest(HttpClient httpClient, HttpGet get, HttpPost post, boolean isGet) {
		HttpResponse response = null;
		try {
			// The header test keeps a retried request from being rewritten twice, because the post
			// methods reuse the same HttpPost, whose URL already points at the proxy after the
			// first attempt.
			if (SessionManager.getInstance().isProxyNetwork() == true
					&& (isGet ? get : post).getFirstHeader("X-Online-Host") == null) {
				String originUrl = null;
				if (isGet) {
					originUrl = get.getURI().toURL().toString();
				} else {
					originUrl = post.getURI().toURL().toString();
				}
				String localUrl = toLocalUrl(originUrl);
				String host = extractHost(originUrl);
				if (isGet) {
					get.setURI(URI.create(localUrl));
					get.setHeader("X-Online-Host", host);
				} else {
					post.setURI(URI.create(localUrl));
					post.setHeader("X-Online-Host", host);
				}
			}
			if (isGet) {
				response = httpClient.execute(get);
			} else {
				response = httpClient.execute(post);
			}
			StatusLine statusLine = response.getStatusLine();
			// Both 200 and 206 pass here, but the two callers below accept only 200, so a 206
			// response still ends as a null result.
			if ((statusLine.getStatusCode() == HttpStatus.SC_OK)
					|| (statusLine.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT)) {
			} else {
				// A non-success body is read in full and discarded, then the response is dropped
				// so callers see null.
				try {
					new String(EntityUtils.toByteArray(response.getEntity()));
				} catch (Exception e) {
					LogUtil.debug("[ERR]", "excuteHttpRequest: " + e);
				}
				response = null;
			}
		} catch (Exception e) {
			LogUtil.debug("[ERR]", "excuteHttpRequest: " + e);
		}
		return response;
	}

	/**
	 * 创建HttpClient对象
	 */
	private static synchronized HttpClient createHttpClient() {
		// Synchronized so concurrent first calls cannot build two clients; the thread-safe
		// connection manager lets the one client serve all threads.
		if (HttpUtil.httpClient == null) {
			final HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpClientParams.setRedirecting(params, true);

			// Waits at most 2.5 s for a free pooled connection.
			ConnManagerParams.setTimeout(params, 2500);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Only plain http on port 80 is registered, so an https URL cannot be sent through
			// this client.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);

			HttpUtil.httpClient = new DefaultHttpClient(connectionManager, params);
		}
		return HttpUtil.httpClient;
	}

	/**
	 * post请求
	 */
	public synchronized static byte[] postUrl(Context context, String path, String code) {
		LogUtil.debug("[SDK]", "postUrl: " + path + " codeStr: " + code);

		byte[] byOut = null;
		String jsonStr = "{}";
		try {
			code += "&yjf_version=" + "androidV3.0.0";
			code += "&appId=" + EScoreSdk.appId;
			code += "&channel=" + EScoreSdk.channel;
			code += "&aik=" + EScoreSdk.aik;
			code += "&aid=" + EScoreSdk.appId;

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// The whole query text, common fields included, travels encoded in the one form field
			// m rather than as separate form fields.
			nameValuePairs.add(new BasicNameValuePair("m", ParamEncoder.encode(code)));
			HttpPost httpPost = new HttpPost(path);

			int RETRY_COUNT = 2;
			// Two attempts in all; each may wait up to 11 s to connect and 12 s per read, and a 3
			// s sleep follows every failed attempt, including the last, before null is returned.
			for (int i = 0; i < RETRY_COUNT; i++) {
				byOut = HttpUtil.requestByHttpPost(httpPost, nameValuePairs);
				if (byOut != null) {
					// jsonStr only feeds the log lines below; the caller gets the raw bytes.
					jsonStr = String.valueOf(Util.Bytes2Json(byOut));
					LogUtil.debug("[system.out]", "path:: " + path.toString());
					LogUtil.debug("[system.out]", "code:: " + code);
					LogUtil.debug("[system.out]", "json:: " + jsonStr);
					LogUtil.debug("[system.out]", "--------------------------------------------- ");
					return byOut;
				} else {
					SystemClock.sleep(3000);
				}
			}
		} catch (Exception e) {
			LogUtil.debug("[ERR]", "getByteFromServer: " + e);
		}
		return byOut;
	}

	/**
	 * get请求
	 */
	public static byte[] queryResByHttp(HttpGet get) {
		byte[] result = null;
		try {
			HttpClient client = createHttpClient();
			int connectTimeout = 5000;
			int soTimeout = 6000;
			// GET uses shorter limits than POST: 5 s to connect and 6 s per read.
			get.getParams().setIntParameter("http.connection.timeout", connectTimeout);
			get.getParams().setIntParameter("http.socket.timeout", soTimeout);

			HttpResponse response = HttpUtil.executeRequest(client, get, null, true);
			if (response != null) {
				StatusLine status = response.getStatusLine();
				if (status.getStatusCode() == HttpStatus.SC_OK) {
					final HttpEntity httpEntity = response.getEntity();
					if (httpEntity != null) {
						final byte[] resouce = EntityUtils.toByteArray(httpEntity);
						result = resouce;
						// consumeContent releases the entity after its bytes are copied out.
						httpEntity.consumeContent();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.debug("[ERR]", "querryResByHttp: " + e);
		}
		return result;
	}

	/**
	 * post请求
	 */
	private static byte[] requestByHttpPost(HttpPost httpPost, List<NameValuePair> nameValuePairs) {
		byte[] result = null;
		try {
			HttpClient client = createHttpClient();
			int connectTimeout = 11000;
			int soTimeout = 12000;
			// set timeout
			httpPost.getParams().setIntParameter("http.connection.timeout", connectTimeout);
			// once you have connect , read timeout
			httpPost.getParams().setIntParameter("http.socket.timeout", soTimeout);

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = HttpUtil.executeRequest(client, null, httpPost, false);
			if (response != null) {
				// state line
				StatusLine status = response.getStatusLine();
				if (status.getStatusCode() == HttpStatus.SC_OK) {
					// return Entiy
					final HttpEntity httpEntity = response.getEntity();
					if (httpEntity != null) {
						final byte[] resouce = EntityUtils.toByteArray(httpEntity);
						result = resouce;
						httpEntity.consumeContent();
					} else {
						// A 200 response without an entity yields an empty array rather than null,
						// so postUrl and postUrlAlt count it as a success and make no second
						// attempt.
						result = new byte[0];
					}
				}
			}
		} catch (Exception e) {
			LogUtil.debug("[ERR]", "requestByHttpPost: " + e);
		}
		return result;
	}

	/**
	 * 代理环境下替换url为本地代理
	 */
	private static String toLocalUrl(String url) {
		String result = null;
		if (url == null || url.equals("")) {
			return null;
		}
		url = url.replaceFirst("http://", "");
		int firstIndex = url.indexOf("/");
		url = "http://" + "10.0.0.172" + url.substring(firstIndex, url.length());
		result = url;
		return result;
	}

	/*
	 * post请求
	 */
	public synchronized static byte[] postUrlAlt(Context context, String path, String code) {
		LogUtil.debug("[SDK]", "postUrl: " + path + " codeStr: " + code);

		byte[] byOut = null;
		String jsonStr = "{}";
		try {
			code += "&yjf_version=" + "androidV3.0.0";
			code += "&appId=" + EScoreSdk.appId;
			code += "&channel=" + EScoreSdk.channel;
			code += "&aik=" + EScoreSdk.aik;
			code += "&aid=" + EScoreSdk.appId;

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("m", ParamEncoder.encode(code)));
			HttpPost httpPost = new HttpPost(path);

			int RETRY_COUNT = 2;
			for (int i = 0; i < RETRY_COUNT; i++) {
				byOut = HttpUtil.requestByHttpPost(httpPost, nameValuePairs);
				if (byOut != null) {
					jsonStr = String.valueOf(Util.Bytes2Json(byOut));
					LogUtil.debug("[system.out]", "path2: " + path);
					LogUtil.debug("[system.out]", "code2: " + code);
					LogUtil.debug("[system.out]", "json2: " + jsonStr);
					LogUtil.debug("[system.out]", "---------------------------------------------");
					return byOut;
				} else {
					SystemClock.sleep(3000);
				}
			}
		} catch (Exception e) {
			LogUtil.debug("[ERR]", "getByteFromServer: " + e);
		}
		return byOut;
	}

	@Override
	public void finalize() {
		// Shutting down closes the pooled connections; clearing the field lets a later
		// createHttpClient build a fresh client.
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
}
