package app.chart;

/** A record of type 2: two cell values; a value of type 5 holds a formula (a ByteValue). */
public class FunctionEntry extends RecordBase {
    public CellValue2 primaryValue;
    public CellValue2 secondaryValue;

    public FunctionEntry(RecordList2 container) {
        super(container);
    }

    @Override
    public int getRecordType() {
        return 2;
    }
}
