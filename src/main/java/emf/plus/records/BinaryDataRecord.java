/*
 * Record whose payload is a raw byte array, so its payload size and its identity come only from
 * those bytes.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class BinaryDataRecord extends MetafileRecord {
    public BinaryDataRecord() {
        // Sets this class's type code; the copy constructor below does not run this and keeps the
        // origin's type instead.
        this.type = 16387;
    }
    public byte[] data;
    @Override
    public short getFlags() {
        return this.flags;
    }
    @Override
    public int getPayloadSize() {
        // Reading length throws NullPointerException while data is unset, so updateSize needs data
        // assigned first.
        return this.data.length;
    }
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        BinaryDataRecord other = (BinaryDataRecord)obj;
        // Equality ignores the header: two records with equal bytes but different flags or sizes
        // compare equal.
        return ArrayUtil.equalsBytes(this.data, other.data);
    }
    @Override
    public int hashCode() {
        return (this.data != null) ? SystemArray.wrap(this.data).hashCode() : 0;
    }
    public BinaryDataRecord(MetafileRecord origin) { super(origin); }
}
