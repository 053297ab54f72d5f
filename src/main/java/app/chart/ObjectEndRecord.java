package app.chart;

/**
 * The chart END OBJECT record (2133, 0x0855): 12 bytes, the record id again in bytes 0-1, the
 * kind of the object it closes in bytes 4-5, the rest reserved.
 */
public class ObjectEndRecord extends RecordHeader4 {
    public ObjectEndRecord() {
        this.recordType = (short) 2133;
        this.dataLength = (short) 12;
        this.data = new byte[12];
        this.data[0] = (byte) 0x55;
        this.data[1] = (byte) 8;
    }

    public void setType(int objectKind) {
        this.data[4] = (byte) objectKind;
        this.data[5] = (byte) (objectKind >> 8);
    }
}
