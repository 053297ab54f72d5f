package app.chart;

/**
 * A format of a pivot table (SXFORMAT, record 251): its kind (the low nibble of the record's first
 * byte), the area it applies to (the SXRULE that follows) and the index of its differential
 * format in the book's cellStore (-1 when it has none).
 */
public class ObjectRecord {
    public ObjectRecordList owner;
    public byte kind;
    public ShapeRecord shape;
    public int styleIndex = -1;

    public ObjectRecord(ObjectRecordList owner) {
        this.owner = owner;
    }
}
