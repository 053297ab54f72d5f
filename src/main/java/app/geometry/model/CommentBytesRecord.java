/*
 * Extends a masked-int record with a size, an identifier, a name and a raw byte payload, and
 * defines equality and hashing over them. equals checks null, identity and type, then equals_
 * compares the inherited part through sameAs followed by the four fields. hashCode mixes the same
 * four fields in that order so equal records hash alike.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.SystemArray;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CommentBytesRecord extends MaskedIntRecord {
    public long dataSize;
    public long identifier;
    public String name;
    public byte[] data;
    
    @Override public boolean equals(Object obj) {
        if (null == obj) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        return equals_(((CommentBytesRecord)obj));
    }
    private boolean equals_(CommentBytesRecord other) {
        // The inherited part is checked first; the name goes through StringUtils.equalsNullSafe
        // and the bytes through ArrayUtil.equalsBytes.
        return super.sameAs(other)
                && this.dataSize == other.dataSize
                && this.identifier == other.identifier
                && StringUtils.equalsNullSafe(this.name, other.name)
                && ArrayUtil.equalsBytes(this.data, other.data);
    }

    public CommentBytesRecord(/*in*/ RecordHeader baseRecord) {
        super(baseRecord);
    }
    
    @Override public int hashCode() {
        // Each step multiplies by 0x189 then XORs one field; with a super hash of 1 and dataSize 2
        // the result so far is 393 ^ 2 = 395.
        int hash = super.hashCode();
        hash *= 0x189;
        hash = hash ^ (int) dataSize;
        hash *= 0x189;
        hash = hash ^ (int) identifier;
        hash *= 0x189;
        hash = (name != null) ? (hash ^ name.hashCode()) : hash;
        hash *= 0x189;
        // A null payload leaves the hash at the preceding multiply; otherwise the wrapped array's
        // hash is XORed in.
        hash = (data != null) ? (hash ^ SystemArray.wrap(data).hashCode()) : hash;
        return hash;
    }
}
