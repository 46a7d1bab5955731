// Stand-in for the push-ad SDK's download entry (com.quasaro.model.DownloadInfo): the app that the
// ad page asks to download.
package com.quasaro.model;

public class DownloadInfo {
	private final int id;
	private final String name;
	private final String icon;
	private final String url;

	public DownloadInfo(int id, String name, String icon, String url) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	/** The kind of notification a download shows: 0, a progress notification. */
	public int getType() {
		return 0;
	}
}
