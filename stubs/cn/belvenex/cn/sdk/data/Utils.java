// Stand-in for the banner SDK's helpers (cn.belvenex.cn.sdk.data.Utils): its settings and the
// encoding of an ad's body before it is kept.
package cn.belvenex.cn.sdk.data;

public class Utils {
	public static final String DEFAULT_SETTINGS = "default";
	private static String settings = DEFAULT_SETTINGS;

	public static void init(String value) {
		settings = value;
	}

	public static String encode(String text) {
		return text == null ? null : UrlCodec.encode(text);
	}
}
