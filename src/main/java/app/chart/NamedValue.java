package app.chart;

/**
 * Plain holder; all three fields are public and stay null until assigned. As a text run, name is
 * the run's text and owner the font the run is drawn in.
 */
public class NamedValue {
    public String name;
    public String value;
    public Style owner;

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
