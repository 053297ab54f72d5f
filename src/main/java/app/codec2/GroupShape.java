package app.codec2;

/**
 * A node of the drawing tree whose paint can be replaced.
 */
public interface GroupShape {
    void setPaint(Bitmap2 value);
}
