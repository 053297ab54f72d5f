package ppt.records;

/** An embedded font's data (record 4024) in the font collection, kept as its raw bytes. */
public class Record1031 extends RawDataRecord {
    public Record1031() {
        super(4024);
    }
}
