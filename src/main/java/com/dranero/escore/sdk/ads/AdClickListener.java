/*
 * Opens an ad when its view is tapped. The ad is stored in a static EScoreSdk field and then an
 * activity is started: DetailActivity when openMode is 0, and WebActivity for every other mode.
 */
package com.dranero.escore.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.show.DetailActivity;
import com.dranero.escore.sdk.show.WebActivity;
import com.dranero.escore.sdk.widget.AdItem;

class AdClickListener implements View.OnClickListener {

	private final AdItem ad;
	private final Context context;

	AdClickListener(AdItem ad, Context context) {
		this.ad = ad;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// A null ad, or one without an id, makes the tap do nothing.
		if (ad == null || ad.id == null) {
			return;
		}
		if (ad.openMode == 0) {
			EScoreSdk.currentDetailAd = ad;
			Intent intent = new Intent();
			intent.setClass(context, DetailActivity.class);
			context.startActivity(intent);
		} else {
			EScoreSdk.currentWebAd = ad;
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);
		}
	}
}
