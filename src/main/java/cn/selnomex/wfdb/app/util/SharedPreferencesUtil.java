/*
 * Clears the stored user preferences. It does not touch MyApp.uid or MyApp.code.
 */
package cn.selnomex.wfdb.app.util;

import android.content.Context;

public class SharedPreferencesUtil {
    /** The preferences file that holds the signed-in user. */
    public static final String USER = "user";

    public static void clearUser(Context context) {
        // commit writes the change before returning.
        context.getSharedPreferences(USER, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
