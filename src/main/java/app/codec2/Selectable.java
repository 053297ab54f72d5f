package app.codec2;

/**
 * A node of the drawing tree whose transform can be replaced.
 */
public interface Selectable {
    void setTransform(Matrix2 value);
}
