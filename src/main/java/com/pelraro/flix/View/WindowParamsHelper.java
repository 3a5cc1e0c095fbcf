/*
 * Sets the display cutout mode on window layout parameters, a field present only from API 28, so
 * callers must check the version first.
 */
package com.pelraro.flix.View;

import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.P)
public final class WindowParamsHelper {
    private WindowParamsHelper() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
