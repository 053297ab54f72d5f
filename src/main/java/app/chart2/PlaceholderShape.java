package app.chart2;

/**
 * Subclass of {@link ShapeRef} without additional members.
 */
public class PlaceholderShape extends ShapeRef {

}
