package app.chart;

public class FlagsRecord2 extends RecordHeader4 {
    public FlagsRecord2(FieldGrouping grbit) {
        this.recordType = (short) 216;
        this.dataLength = (short) 2;
        byte mask = grbit.autoStart ? (byte) 1 : (byte) 0;
        if (grbit.autoEnd) {
            mask = (byte) (mask | 2);
        }
        byte b = (byte) (mask | ((byte) (grbit.groupBy.code() << 2)));
        this.data = new byte[2];
        // Two bytes are copied from grbit.flagBytes, then byte 0 is overwritten with the automatic start/end
        // bits and the grouping unit.
        System.arraycopy(grbit.flagBytes, 0, this.data, 0, 2);
        this.data[0] = b;
    }
}
