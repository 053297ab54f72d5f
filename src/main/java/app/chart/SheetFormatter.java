package app.chart;

/**
 * A slicer cache's pivot tables: one CellSelector per pivot table the cache filters, found by name.
 */
public class SheetFormatter extends ItemList15 {
    public SheetConverter document;

    public SheetFormatter(SheetConverter document) {
        this.document = document;
    }

    public CellSelector getItem(int index) {
        return (CellSelector) this.items.get(index);
    }
}
