package app.codec2;

/**
 * An item of a text line placed at x and y under an angle.
 */
public interface ShapeElement {
    double getAngle();

    double getY();

    double getX();
}
