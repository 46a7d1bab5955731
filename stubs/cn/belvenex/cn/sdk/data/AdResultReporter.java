// Stand-in for the banner SDK's result report (cn.belvenex.cn.sdk.data.AdResultReporter): it
// reports that an ad was served, and for an ad that advertises an app it keeps the report's query
// under the app's package, so that the install of that app can be reported later.
package cn.belvenex.cn.sdk.data;

import android.content.Context;

public class AdResultReporter {
	public AdResultReporter(Context context, AdResponse response) {
		String pkg = response.getPackageName();
		String qs = "pkg=" + (pkg == null ? "" : pkg);
		if (pkg != null && !pkg.isEmpty())
			PrefsUtil.put(context, pkg, UrlCodec.encode(qs));
		NetworkUtil.fetch("https://www.adkit.example/adresult?qs=" + UrlCodec.encode(qs + "&adrt=0"));
	}
}
