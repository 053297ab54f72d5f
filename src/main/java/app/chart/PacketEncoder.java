/*
 * Serializes a CellValue4 into a record of type 267 in two passes. The constructor first sizes the
 * payload by the value's kind and class. It then writes a flags byte, the position, a value-type
 * code, the text and finally the value. Both passes branch the same way, so a change to one needs
 * a matching change to the other.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class PacketEncoder extends BiffRecord {
    public PacketEncoder(CellValue4 cellValue) throws Exception {
        byte flags;
        int dataSize;
        this.recordType = 267;

        // Starting size before any value bytes are added, computed by Calculations from the text.
        int sizeCounter = Calculations.lengthProductOffset(cellValue.text, 2, 12);
        int valueType = 0;
        byte[] rawValue = null;
        String formulaStr = null;

        if (cellValue.kind == 1) {
            flags = 0;
            formulaStr = cellValue.getStringValue();
            if (formulaStr != null) {
                dataSize = Calculations.lengthProductSum(formulaStr, 2, 4, sizeCounter);
                valueType = 1;
            } else {
                dataSize = sizeCounter;
            }
        } else if (cellValue.kind == 0) {
            flags = 2;
            rawValue = (byte[]) cellValue.value;
            valueType = 0;
            dataSize = sizeCounter + rawValue.length;
        } else {
            flags = 1;
            dataSize = sizeCounter;
            if (cellValue.value instanceof Boolean) {
                dataSize = sizeCounter + 1;
                valueType = 4;
            } else if (cellValue.value instanceof Double) {
                dataSize = sizeCounter + 8;
                valueType = 1;
            } else if (cellValue.value instanceof Integer) {
                // Eight bytes are reserved though only four are written later; the rest stay zero,
                // as new arrays are zero-filled.
                dataSize = sizeCounter + 8;
                valueType = 2048;
            } else if (cellValue.value instanceof String) {
                dataSize = Calculations.lengthProductSum((String) cellValue.value, 2, 4, dataSize);
                valueType = 2;
            }
        }

        this.data = new byte[dataSize];

        // Flags byte
        byte finalFlags = cellValue.isValid ? (byte) (flags | 8) : flags;
        // isValid ORs in 8, e.g. raw bytes give 2 | 8 = 10.
        this.data[0] = finalFlags;

        // Encoded position at offset 2
        System.arraycopy(ByteUtil.intToBytes(cellValue.position), 0, this.data, 2, 2);

        // Value type at offset 4
        System.arraycopy(ByteUtil.intToBytes(valueType), 0, this.data, 4, 4);

        // Store text at offset 8 (after 8-byte header) and get updated offset
        int currentOffset = AreaRenderer.writeString(this.data, 8, cellValue.text);

        if (cellValue.kind == 1) {
            if (formulaStr != null) {
                AreaRenderer.writeString(this.data, currentOffset, formulaStr);
            }
        } else if (cellValue.kind == 0) {
            System.arraycopy(rawValue, 0, this.data, currentOffset, rawValue.length);
        } else {
            if (cellValue.value instanceof Boolean) {
                // True is stored as 0 and false as 1.
                this.data[currentOffset] = (byte) ((Boolean) cellValue.value ? 0 : 1);
            } else if (cellValue.value instanceof Double) {
                System.arraycopy(ByteUtil.doubleToBytes((Double) cellValue.value), 0, this.data, currentOffset, 8);
            } else if (cellValue.value instanceof Integer) {
                System.arraycopy(ByteUtil.intToBytes((Integer) cellValue.value), 0, this.data, currentOffset, 4);
            } else if (cellValue.value instanceof String) {
                AreaRenderer.writeString(this.data, currentOffset, (String) cellValue.value);
            }
        }
    }
}
