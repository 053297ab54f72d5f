package app.chart;

/**
 * One value a chart formula reads from a cell: the value, the cell's number format (its code as
 * label when the format is a custom one, its index as DOCUMENTREF, 0 for General) and whether
 * the cell is shown (enabled: neither its row nor its column is hidden).
 */
public class TypedValue2 {
    public Object value;
    public String label;
    public int DOCUMENTREF;
    public boolean enabled = true;

    public TypedValue2(Object value) {
        this.value = value;
    }
}
