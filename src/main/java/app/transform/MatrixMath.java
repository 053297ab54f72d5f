package app.transform;

/**
 * Point arithmetic on the six elements of an affine matrix as getElements gives them:
 * m11, m12, m21, m22, dx, dy.
 */
public final class MatrixMath {
    private MatrixMath() {
    }

    /** The point (x, y) mapped through the matrix, as {x, y}. */
    public static float[] transformPoint(float x, float y, float[] elements) {
        return new float[]{
                elements[0] * x + elements[2] * y + elements[4],
                elements[1] * x + elements[3] * y + elements[5]};
    }
}
