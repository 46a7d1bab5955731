// Stand-in for the banner SDK's touch handling (cn.belvenex.cn.sdk.AdConfig): a tap on the shown
// ad is reported to the banner's listener.
package cn.belvenex.cn.sdk;

import android.view.MotionEvent;
import android.view.View;

class AdConfig implements View.OnTouchListener {
	private final BelvenexView view;

	AdConfig(BelvenexView view) {
		this.view = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && view.adResponse != null && view.listener != null)
			view.listener.adClicked();
		return false;
	}
}
