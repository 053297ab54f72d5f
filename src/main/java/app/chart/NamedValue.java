package app.chart;

/**
 * Plain holder; all three fields are public and stay null until assigned.
 */
public class NamedValue {
    public String name;
    public String value;
    public Container owner;

    public NamedValue() {
    }

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** A "val N" guide as the fraction N / 100000 (valueOf's reading). */
    public float asFloat() {
        return (float) (Long.parseLong(value.substring(4).trim()) / 100000.0d);
    }
}
