package app.chart;

import app.registry.AttributeNames;

public class TableRef {
    /**
     * Fixed, shared list of attribute names in a set order.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
            "uri", "column", "tableId", "sortOrder", "customListSort",
            "crossFilter", "showMissing", "pivotCacheId", "x", "s",
            "nd", "tabId", "name", "sourceName");

    public SheetConverter owner;
    public String label;
    public WorkbookPart context;
    public ItemList13 document;

    public TableRef(WorkbookPart context, String uri, String tableId) {
        this.label = tableId;
        this.context = context;
        // Context and its workbook must be non-null. The SheetConverter collection is looked up once, here.
        this.document = context.workbook.sheets.getNameCollection();
    }
}
