/*
 * Holds a fixed list of type names and, when constructed, keeps the workbook part and the style
 * sheet taken from that part's workbook sheets.
 */
package app.chart;

import app.registry.AttributeNames;

public class DataTypeTable {
    public static final AttributeNames TYPE_NAMES = new AttributeNames("filetime",
            "i1",
            "i2",
            "i4",
            "r4",
            "r8",
            "bool",
            "lpwstr");

    public WorkbookPart owner = null;
    public OutlineNode styleSheet = null;

    public DataTypeTable(WorkbookPart workbookPart) {
        owner = workbookPart;
        styleSheet = workbookPart.workbook.sheets.getStyleSheet();
    }

}
