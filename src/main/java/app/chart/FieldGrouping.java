package app.chart;

import java.util.ArrayList;

/** The grouping part of a pivot cache field: its group items, base and parent fields and range. */
public class FieldGrouping {

    public CellEntry2 field;
    public ArrayList items;
    public int baseField = -1;
    public int parentField = -1;
    public boolean autoStart = true;
    public boolean autoEnd = true;
    public GroupBy groupBy = GroupBy.RANGE;
    public byte[] flagBytes = new byte[2];
    public double interval = 1;
    public double startNumber;
    public double endNumber;
    public DateValue startDate;
    public DateValue endDate;

    public FieldGrouping(CellEntry2 field) {
        this.field = field;
    }
}
