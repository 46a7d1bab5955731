/*
 * Shows a prepared popup window centred in the window that holds the given view.
 */
package com.dranero.escore.sdk.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

class PopupShowRunnable implements Runnable {

	final PopupAdTask task ;
	private final PopupWindow popupWindow;
	private final View view;

	PopupShowRunnable(PopupAdTask task, PopupWindow popupWindow, View view) {
		this.task = task ;
		this.popupWindow = popupWindow;
		this.view = view;
	}

	@Override
	public void run() {
		// The view only supplies the window token, so it must be attached to a window when this
		// runs; offsets 0, 0 keep the popup exactly centred.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	 }
}
