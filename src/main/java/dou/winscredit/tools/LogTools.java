/*
 * Offers logging methods whose bodies are empty, so every call is discarded.
 */
package dou.winscredit.tools;

public class LogTools {

    public static void d(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }
}
