// Stand-in for the push-ad SDK's file paths (com.quasaro.util.file.FilePathHelper): directories
// under the app's private files.
package com.quasaro.util.file;

import android.content.Context;

import java.io.File;

public class FilePathHelper {
	private static final FilePathHelper instance = new FilePathHelper();

	public static FilePathHelper getInstance() {
		return instance;
	}

	/** The directory, made when missing, with a trailing "/". */
	public String getDirectory(Context context, String sub) {
		File dir = new File(context.getFilesDir(), sub);
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/** The last part of a URL's path. */
	public static String getFileName(String url) {
		String path = url.replaceAll("[?#].*$", "");
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
