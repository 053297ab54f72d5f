package app.chart2;

/**
 * A data point's cached value of one kind (size, offset, angle, colour, x, y, shape, text or
 * alpha) with the number format code it was written with; a null value means no cached value.
 */
public class NamedValue2 {
    public Object value;
    /** The number format code; null when the cache has none. */
    public String name;

    /** The cached value as text; null when there is none. */
    public String getText() {
        return value == null ? null : value.toString();
    }
}
