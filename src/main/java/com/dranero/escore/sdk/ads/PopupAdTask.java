/*
 * On a worker thread, fetches popup ads with page type 5 and loads the first ad's image. Then, on
 * the UI thread, it builds a PopupWindow around the image and shows it centred over the given
 * view.
 */
package com.dranero.escore.sdk.ads;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.dranero.escore.sdk.util.DeviceUtil;
import com.dranero.escore.sdk.util.ImageUtil;
import com.dranero.escore.sdk.widget.AdItem;

import java.util.List;

class PopupAdTask implements Runnable {

	private final Activity activity;
	private final int type;
	private final View view;

	PopupAdTask(Activity activity, int type, View view) {
		this.activity = activity;
		this.type = type;
		this.view = view;
	}

	@Override
	public void run() {
		if (DeviceUtil.isNetworkAvailable(activity)) {
			int adType;
			// adType is sent as the image type: 2 for type 2 and 3 for anything else.
			if (type == 2) {
				adType = 2;
			} else {
				adType = 3;
			}
			List adList = AdListFetcher.fetchAdList(activity, -1, 5, adType);
			if (adList != null && adList.size() > 0) {
				final AdItem ad = (AdItem) adList.get(0);
				// preload the image, when it is finished, notify the
				// UI thread to show it
				final Drawable popupAdImage = ImageUtil.loadDrawable(activity,
						ad.imageUrl, null);
				// A missing image means no popup at all, so an empty window is never shown.
				if (popupAdImage != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							final PopupWindow popupWindow = new PopupWindow(activity);
							popupWindow.setFocusable(true);
							popupWindow.setTouchable(true);
							popupWindow.setOutsideTouchable(false);
							// The popup is half the ad's size in dp, using integer division. A
							// 600x500 ad gives a 300x250 dp window and image, and an odd width of
							// 301 gives 150.
							View popupView = PopupAdManager.buildPopupView(activity,
									popupWindow, ad, popupAdImage, ad.width / 2,
									ad.height / 2);

							popupWindow.setContentView(popupView);
							popupWindow.setWidth(DeviceUtil.dpToPx(activity,
									ad.width / 2));
							popupWindow.setHeight(DeviceUtil.dpToPx(activity,
									ad.height / 2));

							// Called directly rather than posted, since this code already runs on
							// the UI thread.
							new PopupShowRunnable(PopupAdTask.this,
									popupWindow, view).run();
						}
					});
				}
			}
		}
	}
}
