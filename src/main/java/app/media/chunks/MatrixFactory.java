package app.media.chunks;

import app.graphics.Matrix2;
import app.graphics.brush.AffineMatrix;

/** Builds the matrices that mirror a fill about a point. */
public final class MatrixFactory {
    private MatrixFactory() {
    }

    /** A scale by (scaleX, scaleY) about (centerX, centerY); -1 mirrors along that axis. */
    public static Matrix2 createFlip(float scaleX, float scaleY, float centerX, float centerY) {
        return new Matrix2(scaleX, 0, 0, scaleY, centerX - scaleX * centerX, centerY - scaleY * centerY);
    }

    /** The same scale about a point as {@link #createFlip}, as an AffineMatrix. */
    public static AffineMatrix createFlipMatrix(float scaleX, float scaleY, float centerX, float centerY) {
        return new AffineMatrix(scaleX, 0, 0, scaleY, centerX - scaleX * centerX, centerY - scaleY * centerY);
    }
}
