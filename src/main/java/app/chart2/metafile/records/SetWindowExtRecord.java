/*
 * Copies a record header and holds two shorts, with second declared first.
 */
package app.chart2.metafile.records;

public class SetWindowExtRecord extends RecordBase {

    public SetWindowExtRecord(RecordBase record) {
        super(record);
    }
    public short second;
    public short first;
}
