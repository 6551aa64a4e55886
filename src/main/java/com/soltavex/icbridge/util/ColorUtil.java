/*
 * Converts a colour resource to hex text; %08X prints all four ARGB bytes, so opaque red becomes
 * "#FFFF0000".
 */
package com.soltavex.icbridge.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ColorUtil {

    /** The colour resource as "#AARRGGBB", for Color.parseColor. */
    public static String getHex(Context context, @ColorRes int colorRes) {
        return String.format("#%08X", ContextCompat.getColor(context, colorRes));
    }
}
