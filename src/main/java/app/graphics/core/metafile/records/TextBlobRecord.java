/*
 * Record holding a data buffer, a name, x and y offsets, a length and an extra buffer, compared by
 * value and hashed with the 397-and-XOR fold.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.text.SystemArray;

public class TextBlobRecord extends BaseRecord {
    public byte[] data;
    public String name;
    public long offsetX;
    public long offsetY;
    public long length;
    public byte[] extra;

    @Override
    public boolean equals(Object other) {
        if (ValueConverter.referenceEquals(null, other)) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
            return false;
        TextBlobRecord textBlobRecord = (TextBlobRecord) other;
        // The numeric fields are compared before the arrays and the name, and && short-circuits,
        // so a numeric mismatch ends the check before any array comparison.
        return super.equalsFields(textBlobRecord) && offsetX == textBlobRecord.offsetX && offsetY == textBlobRecord.offsetY && length == textBlobRecord.length && app.chart2.ArrayUtil.byteArraysEqual(data, textBlobRecord.data) && StringUtils.equalsNullSafe(name, textBlobRecord.name) && app.chart2.ArrayUtil.byteArraysEqual(extra, textBlobRecord.extra);
    }

    @Override
    public int hashCode() {
        // The three long fields keep only their low 32 bits. Null data, name or extra contribute 0
        // in the steps below.
        int i = (((super.hashCode() * 397 ^ (int) offsetX) * 397 ^ (int) offsetY) * 397 ^ (int) length) * 397;
        byte[] d = data;
        int i2 = (i ^ (d != null ? SystemArray.wrap(d).hashCode() : 0)) * 397;
        String str = name;
        int i3 = (i2 ^ (str != null ? str.hashCode() : 0)) * 397;
        byte[] d2 = extra;
        return i3 ^ (d2 != null ? SystemArray.wrap(d2).hashCode() : 0);
    }

    public TextBlobRecord(RecordHeader header) {
        super(header);
    }
}
