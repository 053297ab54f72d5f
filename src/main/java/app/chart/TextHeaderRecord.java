package app.chart;

/**
 * The chart line record (4124) that precedes a line format of the chart group: its one field is
 * the kind of line (0 drop lines, 1 high-low lines, 2 series lines, 3 leader lines).
 */
public class TextHeaderRecord extends RecordHeader4 {
    public TextHeaderRecord(byte lineType) {
        this.recordType = (short) 4124;
        this.dataLength = (short) 2;
        this.data = new byte[2];
        this.data[0] = lineType;
    }
}
