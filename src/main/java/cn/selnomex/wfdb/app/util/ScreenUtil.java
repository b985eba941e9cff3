/*
 * Reads screen size and density from the context's display metrics.
 */
package cn.selnomex.wfdb.app.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp converted to pixels, rounded.
     */
    public static int getPixel(Context context, int dp) {
        // Adding 0.5 before truncating rounds the result: 15 dp at density 1.5 gives 22.5 + 0.5 =
        // 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
