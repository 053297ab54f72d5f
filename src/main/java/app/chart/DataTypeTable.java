package app.chart;

import app.chart.core.text.names.BuiltinStyleNames;

public class DataTypeTable {
    public static final BuiltinStyleNames TYPE_NAMES = new BuiltinStyleNames("filetime",
            "i1",
            "i2",
            "i4",
            "r4",
            "r8",
            "bool",
            "lpwstr");

    public WorkbookPart owner = null;
    public ChartSeries styleSheet = null;

    /**
     * Reads the style sheet once here, so the workbook's sheets must already exist.
     */
    public DataTypeTable(WorkbookPart workbookPart) {
        owner = workbookPart;
        styleSheet = workbookPart.workbook.sheets.getStyleSheet();
    }

}
