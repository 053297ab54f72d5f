package app.layout;

import app.codec2.Matrix2;

/**
 * Holds a pair of transformation matrices.
 */
public final class PointPair {
    public Matrix2 first;
    public Matrix2 second;

    /**
     * Both references are stored as given, and either may be null.
     */
    public PointPair(Matrix2 s, Matrix2 e) {
        this.first = s;
        this.second = e;
    }
}
