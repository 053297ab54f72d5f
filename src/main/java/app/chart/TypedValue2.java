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
    /** No value: the cell is empty. */
    public boolean isEmpty;
    /** The value's type in the codes CellValue2.getTypeCode reports: 0 boolean, 3 none, 4 number, 5 text, 6 other. */
    public int valueType;

    public TypedValue2(Object value) {
        this.value = value;
        this.isEmpty = value == null;
        this.valueType = typeOf(value);
    }

    private static int typeOf(Object value) {
        if (value == null) {
            return 3;
        }
        if (value instanceof Boolean) {
            return 0;
        }
        if (value instanceof Double) {
            return 4;
        }
        if (value instanceof String) {
            return 5;
        }
        return 6;
    }

    /** The value as text: numbers as NumberFormatter writes them, booleans as TRUE/FALSE, "" for none. */
    public String getText() {
        if (this.value == null) {
            return "";
        }
        if (this.value instanceof Boolean) {
            return ((Boolean) this.value).booleanValue() ? "TRUE" : "FALSE";
        }
        if (this.value instanceof Double) {
            return NumberFormatter.format(((Double) this.value).doubleValue());
        }
        return this.value.toString();
    }
}
