// Stand-in for the offer-wall SDK's file helper (dou.winscredit.tools.FileManager): cached files
// live under the app's cache directory.
package dou.winscredit.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {
	private static final FileManager instance = new FileManager();

	public static FileManager getInitialize() {
		return instance;
	}

	/** The cache path for a URL's file, in the named directory. */
	public String getCacheFileUrl(Context context, String dir, String url) {
		File folder = new File(context.getCacheDir(), dir);
		folder.mkdirs();
		return new File(folder, url.substring(url.lastIndexOf('/') + 1)).getPath();
	}

	public boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
