// Stand-in for the banner SDK's flipper (cn.belvenex.cn.sdk.AdFlipper): the ViewFlipper that holds
// the banner's two web views.
package cn.belvenex.cn.sdk;

import android.content.Context;
import android.widget.ViewFlipper;

class AdFlipper extends ViewFlipper {
	AdFlipper(BelvenexView view, Context context) {
		super(context);
	}
}
