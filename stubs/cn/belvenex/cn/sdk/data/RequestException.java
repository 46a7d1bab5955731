// Stand-in for the banner SDK's load error (cn.belvenex.cn.sdk.data.RequestException).
package cn.belvenex.cn.sdk.data;

public class RequestException extends Exception {
	public RequestException(Throwable cause) {
		super(cause);
	}
}
