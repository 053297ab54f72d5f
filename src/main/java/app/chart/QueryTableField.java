package app.chart;

/**
 * One field of a query table (record 2055), or one name in its field list (record 2054): option
 * flags, field index and list index (-1: same as the field index).
 */
public class QueryTableField {
    public String name;
    public int flags;
    public int index;
    public int altIndex = -1;

    public void setActive(boolean active) {
        this.flags = active ? this.flags | 1 : this.flags & ~1;
    }
}
