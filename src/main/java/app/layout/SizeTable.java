/*
 * Maps a scale to four size values that grow in steps of 19050 once the scale passes 2.
 */
package app.layout;

import app.codec2.MathUtil;
import app.codec2.MathUtil2;

public final class SizeTable {
    public static int[] baseSizes = new int[]{19050, 19050, 28575, 19050};
    public static int[] zeroSizes = new int[]{0, 0, 0, 0};

    public static int[] computeSizes(double scale) {
        // The zero and low-scale cases return the shared static arrays, so callers must not change
        // the arrays they get back.
        if (MathUtil2.isZero(scale)) {
            return zeroSizes;
        } else if (scale < 2.0 || MathUtil2.approxEquals(scale, 2.0)) {
            return baseSizes;
        } else {
            // One extra step for every started 1.5 above 2.0
            double extra = scale - 2.0;
            // For example, scale 3.0 leaves 1.0, truncation gives 0, and the nonzero remainder
            // adds one step, so the sizes become 38100, 38100, 47625 and 38100.
            int steps = (int) MathUtil.truncate(extra / 1.5);
            if (!MathUtil2.isZero(extra % 1.5)) {
                steps++;
            }
            int offset = steps * 19050;
            int[] result = new int[4];
            result[0] = baseSizes[0] + offset;
            result[1] = baseSizes[1] + offset;
            result[2] = baseSizes[2] + offset;
            result[3] = baseSizes[3] + offset;
            return result;
        }
    }
}
