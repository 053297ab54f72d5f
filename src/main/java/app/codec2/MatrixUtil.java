/*
 * Converts an affine Matrix2 to an Android Matrix, and compares doubles within a fixed tolerance.
 */
package app.codec2;

import android.graphics.Matrix;

public final class MatrixUtil {
    public static Matrix toMatrix(Matrix2 source) {
        Matrix m = new Matrix();
        // Android takes the nine values in row-major order, so a, c, e form the first row, b, d, f
        // the second, and 0, 0, 1 the last.
        m.setValues(
                new float[]{
                        source.a,
                        source.c,
                        source.e,
                        source.b,
                        source.d,
                        source.f,
                        0,
                        0,
                        1
                }
        );

        return m;
    }

    public static boolean approxEqual(double a, double b) {
        // This is an absolute tolerance, so it does not scale with the size of the values.
        return Math.abs(a - b) < 1e-6;
    }
}
