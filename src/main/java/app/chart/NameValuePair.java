package app.chart;

/**
 * Holds a mutable name and value string; either may be null.
 */
public class NameValuePair {
    public String name = null, value = null;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
