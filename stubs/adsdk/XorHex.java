// Part of the ad SDK stand-ins: the cipher that two of the SDKs keep their settings in. Text is
// XORed with the key's bytes and written as "x" and hex digits, so the result is also a safe file
// name; anything else deciphers to null.
package adsdk;

import java.nio.charset.StandardCharsets;

public class XorHex {
	public static String encrypt(String text, String key) {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		StringBuilder out = new StringBuilder("x");
		for (int i = 0; i < data.length; i++)
			out.append(String.format("%02x", (data[i] ^ k[i % k.length]) & 0xff));
		return out.toString();
	}

	public static String decrypt(String text, String key) {
		if (text == null || !text.matches("x([0-9a-f]{2})*"))
			return null;
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		byte[] data = new byte[(text.length() - 1) / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (Integer.parseInt(text.substring(1 + 2 * i, 3 + 2 * i), 16) ^ k[i % k.length]);
		return new String(data, StandardCharsets.UTF_8);
	}
}
