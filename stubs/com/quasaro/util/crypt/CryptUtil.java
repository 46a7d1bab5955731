// Stand-in for the push-ad SDK's settings cipher (com.quasaro.util.crypt.CryptUtil): the SDK keeps
// its settings enciphered in its preferences. Text is XORed with the key's bytes and written as
// "x" and hex digits; deciphering anything else gives the default. encrypt/decrypt and the two crypt
// overloads are the same cipher under the SDK's two spellings.
package com.quasaro.util.crypt;

import java.nio.charset.StandardCharsets;

public class CryptUtil {
	public static String encrypt(String text, String key, boolean flag) {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder("x");
		for (int i = 0; i < data.length; i++)
			out.append(String.format("%02x", (data[i] ^ k[i % k.length]) & 0xff));
		return out.toString();
	}

	public static String decrypt(String text, String key, String dft) {
		if (text == null || !text.matches("x([0-9a-f]{2})*"))
			return dft;
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		byte[] data = new byte[(text.length() - 1) / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (Integer.parseInt(text.substring(1 + 2 * i, 3 + 2 * i), 16) ^ k[i % k.length]);
		return new String(data, StandardCharsets.UTF_8);
	}

	public static String crypt(String text, String key, boolean flag) {
		return encrypt(text, key, flag);
	}

	public static String crypt(String text, String key, String dft) {
		return decrypt(text, key, dft);
	}
}
