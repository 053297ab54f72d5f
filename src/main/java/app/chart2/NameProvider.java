package app.chart2;

/**
 * Provides a set of names.
 */
public interface NameProvider {
    /**
     * @return an array of names
     */
    String[] getNames();
}
