/*
 * Reads the current display size in pixels from the context's resources; width and height swap
 * when the screen rotates.
 */
package com.yy.easyhealth.util;

import android.content.Context;

public class ScreenUtil {

    /** screen width in pixels */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** screen height in pixels */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
