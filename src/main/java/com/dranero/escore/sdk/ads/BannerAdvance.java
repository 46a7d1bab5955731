/*
 * Swaps a new ad image into the banner on the UI thread, trimming older views first.
 */
package com.dranero.escore.sdk.ads;

import android.widget.ImageView;

import com.dranero.escore.sdk.ui.bannerView;

class BannerAdvance implements Runnable {
	
	private final bannerView flipper;
	private final ImageView imageView;

	BannerAdvance(bannerView flipper, ImageView imageView) {
		this.flipper =  flipper ;
		this.imageView =  imageView ;
	}

	@Override
	public void run() {
	    // Leaves only the current child, so showNext animates from it to the added image and old
	    // views do not accumulate.
	    while (flipper.getChildCount() > 1) {
	        flipper.removeViewAt(0);
	    }
	    flipper.addView(imageView);
	    flipper.showNext();
	}
}
