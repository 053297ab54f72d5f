package app.codec2;

/**
 * A fill with a transform of its own, such as a gradient or a texture: the matrix that places it,
 * the point count of its outline and its channel.
 */
public abstract class FilterBase extends GraphicsObject {
    public Matrix2 matrix;
    public int pointCount;
    public int channel;

    public FilterBase(int flags) {
        super(flags);
    }

    public Matrix2 getTransform() {
        return matrix;
    }
}
