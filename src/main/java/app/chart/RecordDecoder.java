/*
 * Builds a field descriptor from fixed offsets: an int length at 0, an enabled flag from bit value
 * 2 of byte 4, flags from byte 8 and a label string starting at 12.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class RecordDecoder {
    public static FieldDescriptor parseHeader(byte[] bArr) throws Exception {
        FieldDescriptor fieldDescriptor = new FieldDescriptor();
        fieldDescriptor.length = ByteUtil.readInt(bArr, 0);
        fieldDescriptor.enabled = (bArr[4] & 255 & 2) != 0;
        fieldDescriptor.offset = ByteFlags.fromRaw(bArr[8] & 255);
        fieldDescriptor.label = AreaRenderer.readString(bArr, 12);
        return fieldDescriptor;
    }
}
