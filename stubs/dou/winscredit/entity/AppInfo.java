// Stand-in for the offer-wall SDK's offer (dou.winscredit.entity.AppInfo): one entry of the wall's
// list: "id", "name", "icon", "pkg" (the offered app), "url" (its download), "words", "count" (the
// credit for installing it) and "secondcount" (the credit for opening it again a day later). It is
// installed when the device has the package.
package dou.winscredit.entity;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class AppInfo implements Serializable {
	private final int appId;
	private final String appName;
	private final String iconUrl;
	private final String packageName;
	private final String appUrl;
	private final String appwords;
	private final int count;
	private final int secondentercount;
	private final boolean isInstall;

	public AppInfo(Context context, JSONObject json) throws JSONException {
		appId = json.getInt("id");
		appName = json.optString("name");
		iconUrl = json.optString("icon");
		packageName = json.optString("pkg");
		appUrl = json.optString("url");
		appwords = json.optString("words");
		count = json.optInt("count");
		secondentercount = json.optInt("secondcount");
		boolean installed;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		isInstall = installed;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getAppwords() {
		return appwords;
	}

	public int getCount() {
		return count;
	}

	public int getSecondentercount() {
		return secondentercount;
	}

	public boolean getIsInstall() {
		return isInstall;
	}
}
