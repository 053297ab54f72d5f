package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Builds a type-61 record with a fixed 18-byte payload made of 2-byte fields.
 */
public class RecordHeaderBuilder extends RecordHeader4 {
    public RecordHeaderBuilder(CellFormat2 format) {
        this.recordType = 61;
        this.dataLength = 18;
        this.data = new byte[18];
        System.arraycopy(ByteUtil.toBytes(format.startRow), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.toBytes(format.offset), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.toBytes(format.label), 0, this.data, 4, 2);
        System.arraycopy(ByteUtil.toBytes(format.data), 0, this.data, 6, 2);
        byte[] bytes = this.data;
        // Bytes 16 and 17 are overwritten by sheetIndex below, so only byte 14 keeps its preset
        // value.
        bytes[14] = 1;
        bytes[16] = 88;
        bytes[17] = 2;
        System.arraycopy(ByteUtil.toBytes(format.parent), 0, this.data, 10, 2);
        System.arraycopy(ByteUtil.toBytes(format.count), 0, this.data, 12, 2);
        System.arraycopy(ByteUtil.toBytes(format.sheetIndex), 0, this.data, 16, 2);
        // Byte 8 collects flag bits 1, 2, 8, 16 and 32; bit 4 is never set here.
        if (format.flags != 0) {
            this.data[8] = (byte)(this.data[8] | 1);
        }

        if (format.visibleFlag) {
            this.data[8] = (byte)(this.data[8] | 2);
        }

        if (format.printableFlag) {
            this.data[8] = (byte)(this.data[8] | 8);
        }

        if (format.autoFitFlag) {
            this.data[8] = (byte)(this.data[8] | 16);
        }

        if (format.protectedFlag) {
            this.data[8] = (byte)(this.data[8] | 32);
        }

    }
}
