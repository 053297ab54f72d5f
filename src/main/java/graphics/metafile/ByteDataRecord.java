/*
 * Carries a raw byte array as a BaseRecord, comparing and hashing it by that array alone.
 */
package graphics.metafile;

import static app.text.SystemArray.wrap;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.referenceEquals;
import static app.chart2.ArrayUtil.byteArrayEquals;

public class ByteDataRecord extends BaseRecord {

    public byte[] bytes;

    public ByteDataRecord() {
        type = (short) 0x4003;
    }

    @Override
    public short getFlags() { return flags; }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        ByteDataRecord other = (ByteDataRecord) obj;
        // Flags and type are not compared, so two records with the same bytes but different flags
        // are equal; hashCode agrees because it also uses only bytes.
        return byteArrayEquals(bytes, other.bytes);
    }

    public ByteDataRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    @Override
    public int hashCode() {
        // A null array hashes to 0.
        return (bytes != null ? wrap(bytes).hashCode() : 0);
    }

}
