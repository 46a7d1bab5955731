// Stand-in for the push-ad SDK's install check (com.quasaro.util.phoneinfo.PhoneInfoChecker): ads
// for apps that are already installed are left out. getInstance and from are the SDK's two
// spellings.
package com.quasaro.util.phoneinfo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quasaro.model.AdInfo;

import java.util.ArrayList;

public class PhoneInfoChecker {
	private final Context context;

	private PhoneInfoChecker(Context context) {
		this.context = context;
	}

	public static PhoneInfoChecker getInstance(Context context) {
		return new PhoneInfoChecker(context);
	}

	public static PhoneInfoChecker from(Context context) {
		return getInstance(context);
	}

	public ArrayList<AdInfo> filter(ArrayList<AdInfo> ads) {
		ArrayList<AdInfo> left = new ArrayList<AdInfo>();
		for (AdInfo ad : ads)
			if (!isInstalled(ad.getPackageName()))
				left.add(ad);
		return left;
	}

	public boolean isInstalled(String packageName) {
		if (packageName == null || packageName.isEmpty())
			return false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
