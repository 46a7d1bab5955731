// Stand-in for the banner SDK's refresh task (cn.belvenex.cn.sdk.data.ReloadTask): when the
// refresh time is up, the banner loads its next ad.
package cn.belvenex.cn.sdk.data;

import java.util.TimerTask;

import cn.belvenex.cn.sdk.BelvenexView;

public class ReloadTask extends TimerTask {
	private final BelvenexView view;

	public ReloadTask(BelvenexView view) {
		this.view = view;
	}

	public void run() {
		view.loadNextAd();
	}
}
