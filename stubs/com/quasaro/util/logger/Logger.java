// Stand-in for the push-ad SDK's logger (com.quasaro.util.logger.Logger): its callers build their
// messages without passing them, so there is nothing to log.
package com.quasaro.util.logger;

public class Logger {
	public static void log() {
	}
}
