// Stand-in for the banner SDK's URL codec (cn.belvenex.cn.sdk.data.UrlCodec): URL encoding in UTF-8.
package cn.belvenex.cn.sdk.data;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlCodec {
	public static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	public static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
