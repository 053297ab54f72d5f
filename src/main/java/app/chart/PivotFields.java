package app.chart;

/**
 * The fields of a pivot table: all of its fields in cache order, and the fields placed on each
 * axis (the same field objects), with the axis formats read from the view record.
 */
public class PivotFields {
    public ItemList10 table;
    public ItemList10 rowFields;
    public ItemList10 colFields;
    public ItemList10 pageFields;
    public ItemList10 dataFields;
    public int metaA;
    public short metaB;
    public String rowFormats;
    public String colFormats;

    public PivotFields(PivotTable owner) {
        table = new ItemList10(owner, 0);
        rowFields = new ItemList10(owner, 1);
        colFields = new ItemList10(owner, 2);
        pageFields = new ItemList10(owner, 4);
        dataFields = new ItemList10(owner, 8);
    }

    /** The fields of one axis: 1 rows, 2 columns, 4 pages, 8 data; any other value gives all fields. */
    public ItemList10 getAxis(int axis) {
        switch (axis) {
            case 1: return rowFields;
            case 2: return colFields;
            case 4: return pageFields;
            case 8: return dataFields;
            default: return table;
        }
    }
}
