package app.chart2;

/**
 * Source of a string value.
 */
public interface ValueSource {
    /**
     * @return The string representation of the value
     */
    String getValue();
}
