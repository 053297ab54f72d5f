package app.chart;

/**
 * Holds a value, label and two flags; nothing is validated.
 */
public class ValueHolder2 {
    public Object value;
    public String label;
    public boolean visible;
    public boolean enabled;
}
