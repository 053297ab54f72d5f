package app.chart;

import java.util.ArrayList;

/**
 * A pivot table of a worksheet, as the pivot records read and write it.
 */
public class PivotTable {
    /**
     * Option bits of the view: 1 hidden, 2 password protected, 4 protected, 8 locked, 16 written
     * back as bit 2 of the view flags.
     */
    public byte flags;
    public boolean autoFit;
    public boolean compactMode;
    public String keyText;

    public String getKeyText() {
        return keyText;
    }

    public void setKeyValue(String keyText) {
        this.keyText = keyText;
    }

    public boolean isHidden() {
        return (flags & 1) != 0;
    }

    public boolean isPasswordProtected() {
        return (flags & 2) != 0;
    }

    public boolean isProtected() {
        return (flags & 4) != 0;
    }

    public boolean isLocked() {
        return (flags & 8) != 0;
    }

    public PivotFields pivotItems = new PivotFields(this);
    /** The pivot table list of the worksheet holding this table. */
    public ItemList19 container;
    /** The table's formats (SXFORMAT records). */
    public ObjectRecordList conditionalFormats = new ObjectRecordList(this);
    /** The bodies of the table's extension records (SXADDL), kept as read. */
    public ItemList15<byte[]> extensionRecords = new ItemList15<byte[]>() {
    };

    public PivotTable(ItemList19 container) {
        this.container = container;
    }

    /** Writes the table's binary view records (PivotViewWriter). */
    public void writeRecords(DataStreamWriter out) throws Exception {
        new PivotViewWriter(this).write(out);
    }
    public AbstractRecord dataSource;
    public int cacheId;
    /** The table's pivot filters (label, value and date filters of its fields). */
    public RecordList sheetLink = new RecordList(this);
    public String name;
    /** The values field (the data fields' place on the row or column axis), or null. */
    public RowInfo valuesField;
    public RowInfo selectedField;
    /** The layout builder of the table's cells; dropped whenever the fields change. */
    public RowFilter refreshHelper;
    /** The cell formats of the table and the format indexes of its cells, extra rows and page fields. */
    public ShapeRegistry drillInfo;
    public int[][] itemMatrix;
    public int[][] df;
    public int[][] pageMatrix;
    public Descriptor headerStyle = new Descriptor(this);
    /** The table's format conditions (a SheetView2 each, its CellFormat2 areas in listeners); made on first use. */
    public SortedItems formatConditions;
    /** The table's formats (a VisibleEntryFinder each: a differential style and the pivot area it applies to). */
    public ExternSheetList pivotFieldsList = new ExternSheetList(this);

    public SortedItems getPageFields() {
        if (formatConditions == null) {
            formatConditions = new SortedItems(this, container.owner);
        }
        return formatConditions;
    }
    /** The table's range, its header row, and its first data row and column. */
    public int startRow;
    public int endRow;
    public int startCol;
    public int endCol;
    public int headerRow;
    public int dataRow;
    public int dataCol;
    /** Page fields per line (0 for all in one line), and their order: 0 down then over, 1 over then down. */
    public int fieldsPerLine;
    public int pageOrder;
    public int pageRowCount;
    public int pageColumnCount;
    public ArrayList rowHeaders;
    public ArrayList columnHeaders;
    public ArrayList formatRecords;
    public ArrayList layoutRows;
    public ArrayList rawRecords;
    public ArrayList rowsList;
    public ArrayList columnsList;
    public ArrayFormula arrayFormula;
    public boolean formatted;
    public boolean shouldRecalc;
    public boolean isDirty;
    public ArrayList rowValues;
    public boolean showRowTotals = true;
    public boolean showColumnTotals = true;
    public boolean showAllItems;
    public boolean showEmptyItems;
    public boolean showHeaders = true;
    public boolean showRowHeaders = true;
    public boolean compactForm;
    public boolean compactIndices;
    public boolean compactRows;
    public boolean gridDropZones;
    public boolean mergeItems;
    public boolean indentRows;
    public boolean autoRefresh;
    public boolean lastRowShown;
    public boolean valid;
    public boolean initialized;
    public boolean isRebuilding;
    public boolean showErrorText;
    public boolean showEmptyText = true;
    public String errorText = "";
    public String emptyText = "";

    public String getName() {
        return name;
    }

    public int getFieldsPerLine() {
        return fieldsPerLine;
    }

    public void setFieldsPerLine(int fieldsPerLine) {
        this.fieldsPerLine = fieldsPerLine;
    }

    public int getDisplayFlags() {
        return fieldsPerLine;
    }

    public int getPageOrder() {
        return pageOrder;
    }

    public int getFieldFlag1() {
        return pageOrder;
    }

    public boolean isFormatted() {
        return formatted;
    }

    public ItemList10 getPivotFieldContainer(int axis) {
        return pivotItems.getAxis(axis);
    }

    public boolean hasRowGrandTotal() {
        return showRowTotals;
    }

    public boolean hasColumnGrandTotal() {
        return showColumnTotals;
    }

    public boolean isRowGrand() {
        return showRowTotals;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isCompactRows() {
        return compactRows;
    }

    public boolean isLastRowShown() {
        return lastRowShown;
    }

    public boolean showsErrorText() {
        return showErrorText;
    }

    public boolean showsEmptyText() {
        return showEmptyText;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getEmptyText() {
        return emptyText;
    }

    /**
     * With two or more data fields the table needs a values field; one is made on the column axis
     * when missing. Tells whether the table has a values field.
     */
    public boolean ensureValuesField() {
        if (valuesField == null && pivotItems.dataFields.size() > 1) {
            RowInfo field = new RowInfo(pivotItems.table);
            field.index = -2;
            pivotItems.colFields.add(field);
            field.axis = 2;
            valuesField = field;
        }
        return valuesField != null;
    }

    /** The whole table. */
    public CellRect getCombinedRange() {
        return new CellRect(startRow, startCol, endRow, endCol);
    }

    /** The data cells: from the first data row and column to the table's end. */
    public CellRect getDataRange() {
        return new CellRect(dataRow, dataCol, endRow, endCol);
    }

    /** The page fields above the table, one blank row between; null without page fields. */
    public CellRect getPageRange() {
        if (pivotItems.pageFields.size() == 0) return null;
        return new CellRect(startRow - pageRowCount - 1, startCol, startRow - 2, startCol + 2 * pageColumnCount - 1);
    }

    /** Drops the laid-out state: the layout builder and the cell format indexes. */
    public void clear() {
        refreshHelper = null;
        drillInfo = null;
        itemMatrix = null;
        df = null;
        pageMatrix = null;
    }

    /** The style drillResult resolved last, and the name it was resolved for. */
    private ConditionList resolvedStyle;
    private String resolvedStyleName;

    /**
     * The table's style (named by keyText): the workbook's custom style of that name, else the
     * built-in pivot style ("None", PivotStyleLight1 to 28, PivotStyleMedium1 to 28,
     * PivotStyleDark1 to 28). Null without a name, outside a sheet or for an unknown name.
     */
    public ConditionList drillResult() {
        if (this.keyText == null || this.container == null || this.container.owner == null) {
            return null;
        }
        if (this.resolvedStyle != null && this.keyText.equals(this.resolvedStyleName)) {
            return this.resolvedStyle;
        }
        TableStyleCollection styles = this.container.owner.workbook.getDataHelper();
        ConditionList style = styles.findByName(this.keyText);
        if (style == null) {
            int index = StyleNames.idOf(this.keyText);
            style = index == 85 ? null : styles.createPivotStyle(index);
        }
        this.resolvedStyle = style;
        this.resolvedStyleName = this.keyText;
        return style;
    }

    /** The view's names, style and header flags as the view record (0x118) writes them. */
    public ViewHeader header = new ViewHeader();
    /** The view's extended settings: error string and option flags among them. */
    public CategoryFormat options = new CategoryFormat();
    public String caption;
    /** The two names the sheet-properties record carries. */
    public String displayName;
    public String sourceName;
    public String cachedText;
    public String cachedLabel;
    public boolean refreshOnLoad;
    public boolean showPageFilter;
    public boolean dataOnRows;
    public boolean recalculate = true;
    public boolean rowGrandTotals = true;
    public boolean columnGrandTotals;
    public boolean subtotalsAtTop;
    public boolean preserveFormatting = true;
    public int autoFormatId;
    public boolean autoFormat;
    public boolean olap;
    public boolean overlap;
    public boolean enableSort = true;
    public boolean sortItems;
    public boolean shouldSave = true;
    public int styleIndex;
    public boolean hasStyle;
    public boolean useTableStyle;

    public String getCaption() {
        return caption;
    }

    public boolean isRefreshOnLoad() {
        return refreshOnLoad;
    }

    public boolean isShowPageFilter() {
        return showPageFilter;
    }

    public boolean isShowRowGrand() {
        return showRowTotals;
    }

    public static class ViewHeader {
        public String tableName;
        public String dataCaption;
        public String styleName;
        public String styleGroup;
        public byte flags;

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }
    }
}
