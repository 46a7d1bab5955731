// Stand-in for the offer-wall SDK's image loader (dou.winscredit.tools.AsyncImageLoader): an
// offer's icon is read from its cache file, or fetched and cached, on a thread of its own; the
// callback gets it on the main thread.
package dou.winscredit.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import adsdk.Http;
import adsdk.ServerSetting;

public class AsyncImageLoader {
	private static final AsyncImageLoader instance = new AsyncImageLoader();

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	public static AsyncImageLoader getInstance() {
		return instance;
	}

	public Drawable loadDrawable(final Context context, final String url, final String path, final ImageCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					File cached = new File(path);
					if (!cached.exists())
						try (InputStream in = new URL(ServerSetting.point(url)).openStream(); FileOutputStream out = new FileOutputStream(cached)) {
							out.write(Http.readAll(in));
						}
					final Drawable icon = Drawable.createFromPath(path);
					main.post(new Runnable() {
						public void run() {
							callback.imageLoaded(icon, url);
						}
					});
				} catch (Exception e) {
					new File(path).delete();
				}
			}
		}).start();
		return null;
	}
}
