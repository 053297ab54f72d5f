package app.chart;

public class FlagsRecord2 extends RecordHeader4 {
    public FlagsRecord2(FormatGroup grbit) {
        this.recordType = (short) 216;
        this.dataLength = (short) 2;
        byte mask = grbit.visibleA ? (byte) 1 : (byte) 0;
        if (grbit.visibleB) {
            mask = (byte) (mask | 2);
        }
        byte b = (byte) (mask | ((byte) (Counts.encodeIndex(grbit.index) << 2)));
        this.data = new byte[2];
        // Two bytes are copied from grbit.buffer, then byte 0 is overwritten with the visibility
        // bits and the encoded index.
        System.arraycopy(grbit.buffer, 0, this.data, 0, 2);
        this.data[0] = b;
    }
}
