package app.layout;

/**
 * Simple rectangle-like float bounds.
 */
public final class FloatBox {

    /** Left. */
    public float left;
    /** Top. */
    public float top;
    /** Right. */
    public float right;
    /** Bottom. */
    public float bottom;

    /**
     * Constructs a new float bounds.
     */
    public FloatBox(float left, float top, float right, float bottom) {
        // Edges are stored as given; nothing checks that left <= right or top <= bottom.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
