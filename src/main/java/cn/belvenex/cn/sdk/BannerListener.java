package cn.belvenex.cn.sdk;

import cn.belvenex.cn.sdk.data.RequestException;

/**
 * Banner listener
 */
public interface BannerListener {

	/**
	 * load succeeded
	 */
	void bannerLoadSucceeded();
	
	/**
     * fails to load
     */
    void bannerLoadFailed(RequestException exception);
	/**
	 * Called if no ad was found
	 */
	void noAdFound();
	
	/**
	 * on ad click
	 */
	void adClicked();
}
