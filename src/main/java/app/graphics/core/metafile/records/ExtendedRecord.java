package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;

/**
 * Represents a record with flags, a UTF-16 name of offsetX bytes and offsetY bytes of extra data; data holds both.
 */
public class ExtendedRecord extends BaseRecord {
    public long flags;
    public long offsetX;
    public long offsetY;
    public byte[] data;
    public String name;
    public byte[] extraData;

    public ExtendedRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        ExtendedRecord other = (ExtendedRecord) obj;
        return super.equalsFields(other) && flags == other.flags
                && offsetX == other.offsetX
                && offsetY == other.offsetY
                && app.chart2.ArrayUtil.arrayEquals(data, other.data)
                && ValueConverter.objectsEqual(name, other.name)
                && app.chart2.ArrayUtil.arrayEquals(extraData, other.extraData);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (int) flags;
        hashCode = (hashCode * 397) ^ (int) offsetX;
        hashCode = (hashCode * 397) ^ (int) offsetY;
        hashCode = (hashCode * 397) ^ java.util.Arrays.hashCode(data);
        hashCode = (hashCode * 397) ^ (name != null ? name.hashCode() : 0);
        hashCode = (hashCode * 397) ^ java.util.Arrays.hashCode(extraData);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Flags: {1}, OffsetX: {2}, OffsetY: {3}, Data: {4}, Name: {5}, ExtraData: {6}", super.toString(), flags, offsetX, offsetY, data, name, extraData);
    }
}
