package app.chart;

/**
 * The source cell of a chart point as the chart renderer reads it: its type code and its value.
 * Type 2 holds text ("#N/A" marks a missing point); CellEntry.getCellValue maps types 2, 3 and 5
 * to a zero value and passes any other type's value through.
 */
public class CellData {
    public int type;
    public Object value;
}
