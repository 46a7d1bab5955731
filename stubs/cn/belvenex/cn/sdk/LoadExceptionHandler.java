// Stand-in for the banner SDK's load error handling (cn.belvenex.cn.sdk.LoadExceptionHandler): a
// load that fails frees the load thread and is reported to the banner's listener.
package cn.belvenex.cn.sdk;

import cn.belvenex.cn.sdk.data.RequestException;

class LoadExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final BelvenexView view;

	LoadExceptionHandler(BelvenexView view) {
		this.view = view;
	}

	public void uncaughtException(Thread thread, final Throwable e) {
		view.handler.post(new Runnable() {
			public void run() {
				BelvenexView.clearLoadThread(view);
				if (view.listener != null)
					view.listener.bannerLoadFailed(new RequestException(e));
			}
		});
	}
}
