package app.chart2;

/**
 * The effective values of an inner shadow (see PlacementBox): blur radius, direction, distance
 * and the resolved color, under the names its callers use.
 */
public interface NumericValues {
    /** The direction. */
    float getFloat();

    /** The distance. */
    double getDouble();

    /** The blur radius. */
    double getDoubleValue();

    /** The resolved color as a boxed ARGB value. */
    Integer getInteger();

    default double getBlurRadius() { return getDoubleValue(); }

    default double getY() { return getDoubleValue(); }

    default float getWeight() { return getFloat(); }

    default double getX() { return getDouble(); }

    default float getDirection() { return getFloat(); }

    default double getDistance() { return getDouble(); }

    default int getColor() { return getInteger(); }
}
