/*
 * Stores a numbered parameter whose value is clamped into a range looked up by its index in
 * RANGES. Indices outside the table, and the rows whose minimum equals their maximum, force the
 * value to 0 and make equals ignore the value. It also provides static conversions between
 * sRGB-encoded and linear components.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;
import com.aspose.slides.exceptions.NotImplementedException;

public class ClampedParameter implements Extent {
    /**
     * Rows of {min, max} per index. Rows 2–4, 26 and 27 are {0, 0}, so their values are always
     * stored as 0.
     */
    public static final float[][] RANGES = new float[][] {{0.0F, 1.0F}, {0.0F, 1.0F}, {0.0F, 0.0F}, {0.0F, 0.0F}, {0.0F, 0.0F}
            , {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2147483.0F}, {0.0F, 360.0F}, {-360.0F, 360.0F}, {0.0F, 2147483.0F}
            , {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2147483.0F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2147483.0F}
            , {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2147483.0F}, {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2147483.0F}
            , {0.0F, 1.0F}, {-1.0F, 1.0F}, {0.0F, 2147483.0F}, {0.0F, 0.0F}, {0.0F, 0.0F}};
    public int index;
    public float value;

    public ClampedParameter(int index, float value) {
        this.index = index;

        float min;
        float max;
        // An index that is negative or past the first-dimension length of RANGES gets the range
        // {0, 0}.
        if (this.index >= 0 && this.index  < SystemArray.wrapWithRank(RANGES, 2).getLengthOfDimension(0)) {
            min = RANGES[this.index][0];
            max = RANGES[this.index][1];
        } else {
            min = 0.0F;
            max = 0.0F;
        }

        // Clamping to the low bound comes first, then the high bound. For example, index 6 with
        // 1.5 gives 1.0, and index 9 with -400 gives -360. A NaN fails both tests and is kept as
        // NaN.
        if (value < min) {
            value = min;
        }

        if (value > max) {
            value = max;
        }

        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        ClampedParameter shapeFillManifest = ObjectConverter.castOrNull(o, ClampedParameter.class);
        if (shapeFillManifest == null) {
            // A non-ClampedParameter falls back to Object identity equality.
            return super.equals(o);
        } else if (this.index != shapeFillManifest.index) {
            return false;
        } else {
            float min;
            float max;
            if (this.index >= 0 && this.index < SystemArray.wrapWithRank(RANGES, 2).getLengthOfDimension(0)) {
                min = RANGES[this.index][0];
                max = RANGES[this.index][1];
            } else {
                min = 0.0F;
                max = 0.0F;
            }

            // With a fixed range the value is always 0, so matching indices are enough. Otherwise
            // the values are compared with ==, and NaN values are never equal.
            return min != max ? this.value == shapeFillManifest.value : true;
        }
    }

    public static float srgbToLinear(float srgb) {
        // Uses the sRGB decoding curve: linear below 0.04045, else ((s + 0.055) / 1.055)^2.4. For
        // example, 0.5 becomes (0.555 / 1.055)^2.4 ≈ 0.214.
        return srgb <= 0.04045F ? srgb / 12.92F : (float)ValueConverter.powerOrNaN(((double)srgb + 0.055D) / 1.055D, 2.4D);
    }

    public static float linearToSrgb(float linear) {
        // This is the inverse curve, with exponent 1/2.4 above 0.0031308. For example, 0.214 gives
        // about 1.055 × 0.214^0.4167 − 0.055 ≈ 0.5.
        return (double)linear <= 0.0031308D ? linear / 12.92F : (float)(1.055D * ValueConverter.powerOrNaN((double)linear, 0.4166666666666667D) - 0.055D);
    }

    @Override
    public final int count() {
        return this.index;
    }

    @Override
    public final float scale() {
        return this.value;
    }

    public final boolean isSpecial() {
        // True only for indices 5, 6 and 7.
        return this.index >= 5 && this.index <= 7;
    }

    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }
}
