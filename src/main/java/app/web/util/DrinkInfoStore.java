/*
 * Opens the private drink_basic_info_file SharedPreferences once, at construction, and keeps it in
 * prefs.
 */
package app.web.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DrinkInfoStore {
    public SharedPreferences prefs;

    public static DrinkInfoStore instance;

    public DrinkInfoStore(Context context) {
        prefs = context.getSharedPreferences("drink_basic_info_file", Context.MODE_PRIVATE);
    }
}
