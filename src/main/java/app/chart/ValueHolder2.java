package app.chart;

/**
 * Holds a value, label and two flags; nothing is validated.
 */
public class ValueHolder2 {
    public Object value;
    public String label;
    public boolean visible;
    public boolean enabled;
    /** Set from the pivot view item flags: the item is hidden, or its details are. */
    public boolean hidden;
    public boolean detailHidden;
}
