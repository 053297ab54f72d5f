/*
 * Adds one int on top of a header copied from the given record.
 */
package app.chart2.metafile.records;

public class SelectPaletteRecord extends RecordBase {
    public SelectPaletteRecord(RecordBase record) {
        super(record);
    }
    public int value;
}
