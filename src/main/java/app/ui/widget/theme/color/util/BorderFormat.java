package app.ui.widget.theme.color.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads colours from the theme.
 */
public class BorderFormat {
    /** The colour that the theme attribute names, or defaultColor when the theme has none. */
    public static int resolveColor(int attr, int defaultColor, Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[] { attr });
        try {
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }
}
