package app.media.chunks;

import app.drawing3.FloatPoint;
import app.graphics.Matrix2;
import app.graphics.brush.AffineMatrix;

/** Converts between the renderer's Matrix2 and AffineMatrix, and inverts and applies them. */
public final class MatrixConverter {
    private MatrixConverter() {
    }

    public static AffineMatrix toAffine(Matrix2 matrix) {
        return matrix.toAffine();
    }

    /** toAffine */
    public static AffineMatrix toAffineMatrix(Matrix2 matrix) {
        return toAffine(matrix);
    }

    public static Matrix2 toMatrix2(AffineMatrix matrix) {
        return new Matrix2(matrix);
    }

    /** A new matrix, the inverse of the given one; a singular matrix throws ArgumentException. */
    public static Matrix2 invertMatrix(Matrix2 matrix) {
        AffineMatrix affine = matrix.toAffine();
        affine.invert();
        return new Matrix2(affine);
    }

    public static void transformPoints(Matrix2 matrix, FloatPoint[] points) {
        matrix.transformPoints(points);
    }
}
