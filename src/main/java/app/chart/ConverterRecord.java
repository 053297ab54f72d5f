package app.chart;

/**
 * An element of a sheet converter's items or entries list: a record type and its body bytes
 * (the typed record RecordSerializer builds as well).
 */
public class ConverterRecord {
    public int type;
    public byte[] data;

    public ConverterRecord(int type) {
        this.type = type;
    }

    /** Takes the type and a copy of the body of other, so the two share no array. */
    public void copyFrom(ConverterRecord other) {
        this.type = other.type;
        this.data = other.data == null ? null : other.data.clone();
    }
}
