/*
 * Holds an object payload for a drawing record: a total size count, a Versioned object and a raw
 * byte array, with the object type and continuation state decoded from flags. equals and hashCode
 * use only count and objectData, so data takes no part in either. toString shows the decoded flag
 * values next to the payload.
 */
package graphics.metafile;

import static app.text.EnumFormatter.formatEnum;
import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import app.graphics.enums.ObjectType;
import metafile.emfplus.records.Versioned;

public class ObjectDataRecord extends AbstractDrawRecord {

    public ObjectDataRecord() {
        type = (short) 0x4008;
    }

    public int count;
    public Versioned objectData;
    public byte[] data;

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        ObjectDataRecord other = (ObjectDataRecord) obj;
        return count == other.count && objectsEqual(objectData, other.objectData);
    }

    public ObjectDataRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }

    public final boolean isContinuable() { return hasFlag(15); }

    @Override
    public int hashCode() {
        int hashCode = count;
        hashCode = (hashCode*397) ^ (objectData != null ? objectData.hashCode() : 0);
        return hashCode;
    }

    public final byte objectType() {
        // Masks bits 8 to 14 and shifts them down, so the result lies in 0 to 127 and the byte
        // cast never makes it negative. Example: flags 0x8203 gives 0x0200 >> 8 = 2.
        return (byte) ((flags & 0x7f00) >> 8);
    }

    @Override
    public String toString() {
        return format("{0}, IsContinuable: {1}, ObjectType: {2}, ObjectId: {3}, TotalObjectSize: {4}, ObjectData: \n[{5}]", super.toString(), isContinuable(), formatEnum(ObjectType.class, objectType()), getFlagsByte(), count, objectData);
    }
}
