/*
 * Shows a view with a 300 ms fade from transparent to opaque, or hides it at once.
 */
package cn.selnomex.wfdb.app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtil {

    /**
     * Shows the view with a short fade in, or hides it (GONE).
     */
    public static void toggleEmptyView(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
        } else {
            // GONE also frees the view's space in its layout, and hiding is not animated.
            view.setVisibility(View.GONE);
        }
    }
}
