package app.chart2;

/**
 * Represents that key of DocumentObject.
 */
public class StringKey {

    public StringKey(String value) {
    }
}
