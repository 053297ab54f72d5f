package app.chart;

public class TypeInfoRecord extends RecordHeader4 {

    /**
     * A four-byte record in which flagB sets bit 0 and hasShadow sets bit 1 of byte 0.
     */
    public TypeInfoRecord(ChartTypeInfo info) {
        this.recordType = 4158;
        this.dataLength = 4;
        byte[] array = new byte[4];
        this.data = array;
        if (info.flagB)
            this.data[0] = 1;
        if (info.hasShadow)
            this.data[0] |= 0x2;
        this.data[2] = 0x12;
    }
}
