/*
 * Serializes the context's text pool into record 411. RecordHeader3 writes its header first and
 * returns the position where the body starts. The body follows in fixed order: 16 raw bytes, an
 * 8-byte double from ErrorUtil.dateToSerial of the font field, a 2-byte version, 4-byte data
 * length and data offset, four bytes left zero, the sheet name, the label, a 4-byte count with
 * 2-byte offsets, and, when sizes exist, a 4-byte count with 4-byte sizes.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class EncodedBlobRecord extends BiffRecord
{
    public EncodedBlobRecord(Context2 ctx) {
        TextData txt = ctx.pool;
        recordType = 411;
        // Sizing chains from 64 through both strings, then adds 2 bytes per offset, and a 4-byte
        // count plus 4 bytes per size.
        int nameLength = Calculations.lengthProductOffset(txt.sheetName, 2, 64);
        int labelLength = Calculations.lengthProductOffset(txt.label, 2, nameLength);
        int size = labelLength + txt.offsets.length * 2;
        int[] sizes = txt.sizes;
        if (sizes != null) {
            size += 4 + sizes.length * 4;
        }

        data = new byte[size];
        RecordHeader3 header = new RecordHeader3(ctx);
        int position = header.writeHeader(data);
        // rawData must hold at least 16 bytes, or arraycopy throws.
        System.arraycopy(txt.rawData, 0, data, position, 16);
        position += 16;
        System.arraycopy(ByteUtil.doubleToBytes(ErrorUtil.dateToSerial(txt.font, false)), 0, data, position, 8);
        position += 8;
        System.arraycopy(ByteUtil.toBytes(txt.version), 0, data, position, 2);
        position += 2;
        System.arraycopy(ByteUtil.toBytes(txt.dataLength), 0, data, position, 4);
        position += 4;
        System.arraycopy(ByteUtil.toBytes(txt.dataOffset), 0, data, position, 4);
        // The +4 skips four bytes that stay zero in the new array.
        position = AreaRenderer.writeString(data, position + 4, txt.sheetName);
        position = AreaRenderer.writeString(data, position, txt.label);
        int count = txt.offsets.length;
        System.arraycopy(ByteUtil.toBytes(count), 0, data, position, 4);
        position += 4;

        for (int index = 0; index < count; ++index) {
            System.arraycopy(ByteUtil.toBytes(txt.offsets[index]), 0, data, position, 2);
            position += 2;
        }

        sizes = txt.sizes;
        // Without a sizes array the record ends right after the offsets.
        if (sizes != null) {
            int sizeCount = sizes.length;
            System.arraycopy(ByteUtil.toBytes(sizeCount), 0, data, position, 4);
            position += 4;

            for (int index = 0; index < sizeCount; ++index) {
                System.arraycopy(ByteUtil.toBytes(txt.sizes[index]), 0, data, position, 4);
                position += 4;
            }
        }

    }
}
