/*
 * Converts dp to pixels by the display density without rounding; for example, 10dp at density 2.75
 * gives 27.5px.
 */
package com.torvenix.cloudphone.ui.view.renderer;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
