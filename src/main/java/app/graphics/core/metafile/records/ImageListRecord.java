package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.font.struct.Interval;

/**
 * Represents a record with a count, that many start/end pairs and eight trailing bytes.
 */
public class ImageListRecord extends BaseRecord {
    public long length;
    public Interval[] entries;
    public byte[] data;

    public ImageListRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
        ImageListRecord other = (ImageListRecord) obj;
        return super.equalsFields(other) && length == other.length
                && app.chart2.ArrayUtil.arrayEquals(entries, other.entries)
                && app.chart2.ArrayUtil.arrayEquals(data, other.data);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (int) length;
        hashCode = (hashCode * 397) ^ java.util.Arrays.hashCode(entries);
        hashCode = (hashCode * 397) ^ java.util.Arrays.hashCode(data);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, Length: {1}, Entries: {2}, Data: {3}", super.toString(), length, entries, data);
    }
}
