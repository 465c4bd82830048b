/*
 * Lets code without a context of its own get the one Utils was initialized with.
 */
package app.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class ActivityHolder {

    /**
     * The application context.
     */
    public static Context getContext() {
        return Utils.getApp();
    }
}
