// Part of the ad SDK stand-ins: the one setting that points the SDKs' servers at this machine.
// The SDK code builds URLs on hosts under ".example", which cannot be reached here. When the
// system property "adsdk.server" holds a base URL (for example http://127.0.0.1:8080), the
// stand-in network clients send those requests there instead, keeping the path and query.
package adsdk;

import java.net.URI;

public class ServerSetting {
	public static final String PROPERTY = "adsdk.server";

	/** The URL to request for one that the SDK code built. */
	public static String point(String url) {
		String base = System.getProperty(PROPERTY);
		if (base == null || base.isEmpty() || url == null)
			return url;
		try {
			URI uri = new URI(url);
			if (uri.getHost() == null || !uri.getHost().endsWith(".example"))
				return url;
			String rest = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
			if (uri.getRawQuery() != null)
				rest += "?" + uri.getRawQuery();
			return base.replaceAll("/+$", "") + rest;
		} catch (Exception e) {
			return url;
		}
	}
}
