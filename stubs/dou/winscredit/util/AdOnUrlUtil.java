// Stand-in for the offer-wall SDK's server addresses (dou.winscredit.util.AdOnUrlUtil).
package dou.winscredit.util;

public class AdOnUrlUtil {
	private static final String SERVER = "http://api.winscredit.example";

	public static String getIntegralWall() {
		return SERVER + "/wall";
	}

	public static String getIsCloseWall() {
		return SERVER + "/isclose";
	}

	public static String getSecondEnter() {
		return SERVER + "/second";
	}

	public static String getDownWall() {
		return SERVER + "/down";
	}
}
