package app.codec2;

/**
 * A pair of floats. As the offset of a contour (PathOffsetter), x is the stroke width of the
 * offset shape and y the sideways distance each path moves.
 */
public final class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
