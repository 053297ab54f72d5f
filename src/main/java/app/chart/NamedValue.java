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
}
