/*
 * At construction, reads stored long values from the private STANDARD_PERMISSIONS preferences and
 * keeps the READ_EXTERNAL_STORAGE one in storageTime. It also creates the PermissionNotifier that
 * permission callbacks use to dismiss the statement screen.
 */
package app.web.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionStore{
    public Context context;
    public PermissionNotifier notifier;
    public long storageTime;
    public static PermissionStore instance;

    public PermissionStore(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("STANDARD_PERMISSIONS", Context.MODE_PRIVATE);
        sharedPreferences.getLong("android.permission.READ_PHONE_STATE", 0);
        // Defaults to 0 when nothing has been stored under that key.
        storageTime = sharedPreferences.getLong("android.permission.READ_EXTERNAL_STORAGE", 0);
        notifier = new PermissionNotifier(context);
    }
}
