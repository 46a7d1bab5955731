// Stand-in for the banner SDK's ad response (cn.belvenex.cn.sdk.data.AdResponse): holds the ad
// that AdRequester read from the server's answer.
package cn.belvenex.cn.sdk.data;

public class AdResponse {
	private String body;
	private AdType adType = AdType.NONE;
	private String imageUrl;
	private int imageWidth;
	private int imageHeight;
	private String text;
	private String trackingUrl;
	private int ttl;
	private String packageName;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public AdType getAdType() {
		return adType;
	}

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	public int getTtl() {
		return ttl;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
