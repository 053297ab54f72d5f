package app.chart2;

/**
 * Implemented by elements that can report whether they have a value.
 */
public interface Validatable {
    /**
     * @return true if a value exists, false otherwise
     */
    boolean hasValue();
}
