package imagechooser.com.imagechooser.utils;

import android.content.Context;

/**
 * Reads and writes strings in the preferences file named Constant.SHARED_PREFS.
 */
public class Utils {

    /**
     * Returns "" for a key that was never saved.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        // apply writes in the background. The new value is readable at once.
        context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
