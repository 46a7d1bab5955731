// Stand-in for the banner SDK's reload action (cn.belvenex.cn.sdk.ReloadRunnable): loads the next ad.
package cn.belvenex.cn.sdk;

class ReloadRunnable implements Runnable {
	private final BelvenexView view;

	ReloadRunnable(BelvenexView view) {
		this.view = view;
	}

	public void run() {
		view.loadNextAd();
	}
}
