// Stand-in for the push-ad SDK's ad (com.quasaro.model.AdInfo): one entry of the server's "ads"
// list: "id", "url" (the ad's page), "pkg" (the advertised app), "title" and "text".
package com.quasaro.model;

import org.json.JSONObject;

import java.io.Serializable;

public class AdInfo implements Serializable {
	private final int id;
	private final String url;
	private final String packageName;
	private final String title;
	private final String text;

	public AdInfo(JSONObject json) {
		id = json.optInt("id");
		url = json.optString("url");
		packageName = json.optString("pkg");
		title = json.optString("title");
		text = json.optString("text");
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
}
