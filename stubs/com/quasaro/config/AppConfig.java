// Stand-in for the push-ad SDK's settings holder (com.quasaro.config.AppConfig).
package com.quasaro.config;

public class AppConfig {
	/** The device description that PhoneInfo gives. */
	public static String phoneInfo;
}
