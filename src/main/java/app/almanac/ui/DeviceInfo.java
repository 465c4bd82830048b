/*
 * Reads device identifiers and caches them in static fields that all callers share. getImei2
 * returns the cached IMEI if one is set. Otherwise it returns an empty string on API 29 and up
 * without caching it, and below that it reads the IMEI only when READ_PHONE_STATE is granted.
 * getUserAgent builds a WebView to read its default user-agent string.
 */
package app.almanac.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

public class DeviceInfo {
    public static String imei = "";
    public static String userAgent;

    /**
     * get IMEI code
     *
     * @param context context
     */
    @SuppressLint("MissingPermission")
    public static String getImei2(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            //IMEI码
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The assignment caches the result, so later calls skip the system service.
            return imei = telephonyManager.getImei();
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        // A WebView can only be built on the main thread. Called off it, or after a failed
        // attempt, the method returns the cached value, which stays null until a main-thread call
        // succeeds.
        if (TextUtils.isEmpty(userAgent) && Looper.getMainLooper() == Looper.myLooper()) {
            try {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }
}
