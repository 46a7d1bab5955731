// Stand-in for the banner SDK's loader (cn.belvenex.cn.sdk.LoadRunnable): on the load thread it
// requests an ad for the banner and hands it to the UI thread to show. When no ad is answered the
// listener hears so and the next load is scheduled.
package cn.belvenex.cn.sdk;

import cn.belvenex.cn.sdk.data.AdRequester;
import cn.belvenex.cn.sdk.data.AdResponse;

class LoadRunnable implements Runnable {
	private final BelvenexView view;

	LoadRunnable(BelvenexView view) {
		this.view = view;
	}

	public void run() {
		final AdResponse response = new AdRequester(view.getContext()).request(view.buildRequest("1"));
		view.handler.post(new Runnable() {
			public void run() {
				BelvenexView.clearLoadThread(view);
				if (response != null) {
					view.adResponse = response;
					BelvenexView.showContent(view);
				} else {
					if (view.listener != null)
						view.listener.noAdFound();
					view.scheduleReload();
				}
			}
		});
	}
}
