package app.chart2;

/**
 * Base of the plain data holders of the slide model; it adds no members.
 */
public class GeometryBase {
}
