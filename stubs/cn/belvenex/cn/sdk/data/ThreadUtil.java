// Stand-in for the banner SDK's thread helper (cn.belvenex.cn.sdk.data.ThreadUtil).
package cn.belvenex.cn.sdk.data;

public class ThreadUtil {
	public static void sleep(int seconds) {
		try {
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
