/*
 * Record with four long tick values, a text string and two byte arrays, compared and hashed by
 * value on top of the inherited state reached through super.matches and super.hashCode.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class BlobRecord extends AbstractRecord {
    public byte[] dataBytes;
    public String text;
    public long ticksC;
    public long ticksA;
    public long ticksB;
    public long ticksD;
    public byte[] extraBytes;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        BlobRecord blobRecord = (BlobRecord) obj;
        // The long comparisons run first and && stops at the first mismatch, so the byte-array and
        // string checks only run when every tick agrees; text goes through equalsNullSafe, and
        // arrays compare by contents.
        if (super.matches(blobRecord) && this.ticksA == blobRecord.ticksA && this.ticksB == blobRecord.ticksB && this.ticksC == blobRecord.ticksC && this.ticksD == blobRecord.ticksD && ArrayUtil.equalsBytes(this.dataBytes, blobRecord.dataBytes) && StringUtils.equalsNullSafe(this.text, blobRecord.text) && ArrayUtil.equalsBytes(this.extraBytes, blobRecord.extraBytes)) {
            return true;
        }
        return false;
    }

    public BlobRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public int hashCode() {
        // Fields fold in the same order equals checks them; a null array or string contributes 0,
        // and each long contributes only its low 32 bits.
        return (((((((((((((super.hashCode() * 397) ^ ((int) this.ticksA)) * 397) ^ ((int) this.ticksB)) * 397) ^ ((int) this.ticksC)) * 397) ^ ((int) this.ticksD)) * 397) ^ (this.dataBytes != null ? SystemArray.wrap(this.dataBytes).hashCode() : 0)) * 397) ^ (this.text != null ? this.text.hashCode() : 0)) * 397) ^ (this.extraBytes != null ? SystemArray.wrap(this.extraBytes).hashCode() : 0);
    }
}
