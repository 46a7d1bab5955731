// Stand-in for the push-ad SDK's settings cipher (com.quasaro.util.crypt.CryptUtil): the SDK keeps
// its settings enciphered in its preferences (adsdk.XorHex); deciphering what is not enciphered
// gives the default. encrypt/decrypt and the two crypt overloads are the same cipher under the
// SDK's two spellings.
package com.quasaro.util.crypt;

import adsdk.XorHex;

public class CryptUtil {
	public static String encrypt(String text, String key, boolean flag) {
		return XorHex.encrypt(text, key);
	}

	public static String decrypt(String text, String key, String dft) {
		String plain = XorHex.decrypt(text, key);
		return plain == null ? dft : plain;
	}

	public static String crypt(String text, String key, boolean flag) {
		return encrypt(text, key, flag);
	}

	public static String crypt(String text, String key, String dft) {
		return decrypt(text, key, dft);
	}
}
