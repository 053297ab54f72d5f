package app.chart;

import app.chart.support.shared.names.BuiltinStyleNames;

public class TableRef {
    /**
     * Fixed, shared list of attribute names in a set order.
     */
    public static final BuiltinStyleNames attributeNames = new BuiltinStyleNames(
            "uri", "column", "tableId", "sortOrder", "customListSort",
            "crossFilter", "showMissing", "pivotCacheId", "x", "s",
            "nd", "tabId", "name", "sourceName");

    public SheetConverter owner;
    public String label;
    public TableContext context;
    public ItemList13 document;

    public TableRef(TableContext context, String uri, String tableId) {
        this.label = tableId;
        this.context = context;
        // Context and its workbook must be non-null. The cell table is looked up once, here.
        this.document = context.workbook.sheets.getCellTable();
    }
}
