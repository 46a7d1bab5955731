// Stand-in for the banner SDK's ad client (cn.belvenex.cn.sdk.data.AdRequester): it sends the
// request to the request's server URL and reads the JSON answer: "type" (image, text or anything
// else for no ad), "imageUrl", "width", "height", "text", "trackingUrl", "ttl" and "pkg" (the
// advertised app). No ad, an answer that is not JSON and a server that cannot be reached give null.
package cn.belvenex.cn.sdk.data;

import android.content.Context;

import org.json.JSONObject;

public class AdRequester {
	public AdRequester(Context context) {
	}

	public AdResponse request(AdRequest request) {
		String url = request.getServerUrl() + "?pid=" + UrlCodec.encode(request.getPublisherId() + "")
				+ "&did=" + UrlCodec.encode(request.getDeviceId() + "") + "&rt=" + request.getRequestType()
				+ "&mode=" + request.getMode() + "&pkg=" + UrlCodec.encode(request.getPackageName() + "")
				+ "&ch=" + request.getChannelNum() + "&v=" + request.getProtocolVersion();
		String body = NetworkUtil.fetch(url);
		if (body == null)
			return null;
		AdResponse response = new AdResponse();
		response.setBody(body);
		try {
			JSONObject json = new JSONObject(body);
			String type = json.optString("type");
			if (!"image".equals(type) && !"text".equals(type))
				return null;
			response.setAdType("image".equals(type) ? AdType.IMAGE : AdType.TEXT);
			response.setImageUrl(json.optString("imageUrl"));
			response.setImageWidth(json.optInt("width"));
			response.setImageHeight(json.optInt("height"));
			response.setText(json.optString("text"));
			response.setTrackingUrl(json.optString("trackingUrl"));
			response.setTtl(json.optInt("ttl"));
			response.setPackageName(json.optString("pkg"));
		} catch (Exception e) {
			return null;
		}
		return response;
	}
}
