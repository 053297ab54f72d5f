package app.chart;

/**
 * Holds a key string and a value string, both set by the constructor.
 */
public class StringPair {
    public String key = null;
    public String value = null;
    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
