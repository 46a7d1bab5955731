// Stand-in for the offer-wall SDK's settings cipher (dou.winscredit.tools.CryptTools): the SDK
// keeps its settings, and the names of their files, enciphered (adsdk.XorHex).
package dou.winscredit.tools;

import java.io.UnsupportedEncodingException;

import adsdk.XorHex;

public class CryptTools {
	public static String encrypt(String text, String key, boolean flag) {
		return XorHex.encrypt(text, key);
	}

	public static String decrypt(String text, String key, boolean flag) throws UnsupportedEncodingException {
		String plain = XorHex.decrypt(text, key);
		if (plain == null)
			throw new UnsupportedEncodingException("not enciphered: " + text);
		return plain;
	}
}
