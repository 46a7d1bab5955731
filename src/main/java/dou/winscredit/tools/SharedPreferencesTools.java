/*
 * Reads and writes string entries in a SharedPreferences file where the file name, every key and
 * every stored value pass through CryptTools.encrypt with the same fixed key string, and reads
 * decrypt the value back. Each setter encrypts key and value and commits synchronously, and the
 * setters differ only in name. Getters treat a missing entry, which reads as the plain default
 * "0", as absent and return their own default: 0 for getCredit, "0" for most string getters and
 * "{}" for getContentString. Callers must pass the same filename and key strings to set, get,
 * isExist and remove to reach the same entry.
 */
package dou.winscredit.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;

public class SharedPreferencesTools {
    
    /**
     * Decrypts and parses the stored value as an int; a missing entry, a non-numeric value or an
     * encoding failure all give 0.
     */
    public static int getCredit(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        // The default "0" is never encrypted, so comparing with it detects a missing key before
        // any decryption.
        String temp = pre.getString(CryptTools.encrypt(content, "abcdefgz", true), "0");
        int result = 0;
        if (!temp.equals("0")) {
            try {
                result = Integer.valueOf(CryptTools.decrypt(temp, "abcdefgz", true));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Any content string is accepted; it only reads back as a number through getCredit if it
     * parses as an int.
     */
    public static void setCredit(Context context, String filename, String key, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        pre.edit().putString(CryptTools.encrypt(key, "abcdefgz", true), CryptTools.encrypt(content, "abcdefgz", true)).commit();
    }

    /**
     * Checks only whether the encrypted key is present, whatever its value.
     */
    public static boolean isExist(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        return pre.contains(CryptTools.encrypt(content, "abcdefgz", true));
    }

    /**
     * Removing a key that is not there leaves the file unchanged.
     */
    public static void remove(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        pre.edit().remove(CryptTools.encrypt(content, "abcdefgz", true)).commit();
    }

    /**
     * Behaves exactly like setCredit; any setter can write any key, and the name only documents
     * the intended use.
     */
    public static void setSecondEnterFlag(Context context, String filename, String key, String content) {
        // 记录用户是不是第二次进入该应用程序
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        pre.edit().putString(CryptTools.encrypt(key, "abcdefgz", true), CryptTools.encrypt(content, "abcdefgz", true)).commit();
    }

    /**
     * Returns the decrypted string, or "0" when the key is missing or decryption throws one of the
     * two caught exceptions.
     */
    public static String getSecondEnterFlag(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        String temp = pre.getString(CryptTools.encrypt(content, "abcdefgz", true), "0");
        String result = "0";
        if (!temp.equals("0")) {
            try {
                result = CryptTools.decrypt(temp, "abcdefgz", true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setHaveInstallFlag(Context context, String filename, String key, String content) {
        // 记录该程序是否被安装过
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        pre.edit().putString(CryptTools.encrypt(key, "abcdefgz", true), CryptTools.encrypt(content, "abcdefgz", true)).commit();
    }

    /**
     * Same lookup as getSecondEnterFlag, so a stored value that decrypts to "0" cannot be told
     * apart from a missing entry.
     */
    public static String getHaveInstallFlag(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        String temp = pre.getString(CryptTools.encrypt(content, "abcdefgz", true), "0");
        String result = "0";
        if (!temp.equals("0")) {
            try {
                result = CryptTools.decrypt(temp, "abcdefgz", true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setHaveInstallTime(Context context, String filename, String key, String content) {
        // 记录程序安装的时间
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        pre.edit().putString(CryptTools.encrypt(key, "abcdefgz", true), CryptTools.encrypt(content, "abcdefgz", true)).commit();
    }

    /**
     * Returns the stored time as decrypted text; parsing it into a number is left to the caller.
     */
    public static String getHaveInstallTime(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        String temp = pre.getString(CryptTools.encrypt(content, "abcdefgz", true), "0");
        String result = "0";
        if (!temp.equals("0")) {
            try {
                result = CryptTools.decrypt(temp, "abcdefgz", true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void setFirstEnterApp(Context context, String filename, String key, String content) {
        // 记录程序是第一次打开的时间
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        pre.edit().putString(CryptTools.encrypt(key, "abcdefgz", true), CryptTools.encrypt(content, "abcdefgz", true)).commit();
    }

    /**
     * Same pattern as the other string getters, with "0" for a missing entry.
     */
    public static String getFirstEnterApp(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        String temp = pre.getString(CryptTools.encrypt(content, "abcdefgz", true), "0");
        String result = "0";
        if (!temp.equals("0")) {
            try {
                result = CryptTools.decrypt(temp, "abcdefgz", true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Used for JSON post data and the appKey, which MyBroadcastReceiver reads back with
     * getContentString.
     */
    public static void setContentString(Context context, String filename, String key, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        pre.edit().putString(CryptTools.encrypt(key, "abcdefgz", true),CryptTools.encrypt(content, "abcdefgz", true)).commit();
    }

    /**
     * The "{}" default lets callers treat a missing entry as an empty JSON object instead of
     * checking for "0".
     */
    public static String getContentString(Context context, String filename, String content) {
        SharedPreferences pre = context.getSharedPreferences(CryptTools.encrypt(filename, "abcdefgz", true),
                Context.MODE_PRIVATE);
        String temp = pre.getString(CryptTools.encrypt(content, "abcdefgz", true), "0");
        String result = "{}";
        if (!temp.equals("0")) {
            try {
                result = CryptTools.decrypt(temp, "abcdefgz", true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
