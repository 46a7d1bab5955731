// Stand-in for the push-ad SDK's downloader (com.quasaro.util.download.DownloadManager): a task
// downloads its URL to its path on a thread of its own, reporting its progress in percent and its
// end to its listener.
package com.quasaro.util.download;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import adsdk.ServerSetting;

public class DownloadManager {
	public interface DownloadListener {
		void setProgressBar(int progress);

		void callBack();
	}

	public static DownloadManager getInstance(Context context) {
		return new DownloadManager();
	}

	public void start(DownloadTask task) {
		new Thread(task).start();
	}

	public static class DownloadTask implements Runnable {
		private String url;
		private String path;
		private DownloadListener listener;

		public void init(String url, String path) {
			this.url = url;
			this.path = path;
		}

		public void setListener(DownloadListener listener) {
			this.listener = listener;
		}

		public void run() {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.point(url)).openConnection();
				long size = connection.getContentLengthLong();
				long done = 0;
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						if (listener != null && size > 0)
							listener.setProgressBar((int) (done * 100 / size));
					}
				}
				if (listener != null)
					listener.callBack();
			} catch (Exception e) {
				new java.io.File(path).delete();
			}
		}
	}
}
