package app.chart;

/**
 * A table's LIST12 record (2167): its header row, data and total row formats, or its style name
 * or its name and comment, as the caller fills data.
 */
public class TableRecord extends RecordHeader4 {
    public CellSpan table;
    public TableStyleElement headerStyle;
    public TableStyleElement dataStyle;
    public TableStyleElement totalStyle;

    public TableRecord() {
        recordType = 2167;
    }

    /** Takes the table and its header row, data and total row formats. */
    public void setTable(CellSpan table) {
        this.table = table;
        headerStyle = table.getHeaderRowStyle();
        dataStyle = table.getDataStyle();
        totalStyle = table.getTotalRowStyle();
    }
}
