package app.codec2;

/**
 * Has one accessor, which returns the shape's Paint2.
 */
public interface ShapeSource {
    Paint2 getPaint();
}
