package app.chart;

/** The formats (SXFORMAT records) of a pivot table, in record order. */
public class ObjectRecordList extends ItemList15<ObjectRecord> {
    public PivotTable table;

    public ObjectRecordList(PivotTable table) {
        this.table = table;
    }
}
