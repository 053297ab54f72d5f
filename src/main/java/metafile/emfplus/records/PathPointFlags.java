package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class PathPointFlags extends AbstractData {

    public int value;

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
        PathPointFlags other = (PathPointFlags) obj;
        return value == other.value;
    }

    @Override
    public String toString() {
        // Takes bits 8 to 15 of value: the low nibble becomes type, the high nibble flags. For
        // 0x1305 this gives type 3 and flags 1.
        int pointTypeBits = value >> 8 & 0xff;
        PackedData pointType = new PackedData();
        int flagBits = pointTypeBits >> 4 & 0xf;
        // the low nibble of data holds the type, the high nibble the flags
        pointType.type = pointTypeBits & 0xf;
        pointType.data = (byte) pointType.type & 0xff | (pointType.data & 0xf0);
        pointType.flags = flagBits;
        pointType.data = (byte) (flagBits << 4) & 0xff | (pointType.data & 0xf);
        // Bit 0 reports Bezier and bits 2 to 7 the run count, so 0x1305 yields Bezier true and run
        // count 1.
        return StringUtils.format(
                "Data: {0}, Bezier: {1}, RunCount: {2}, PointType: {3}",
                new Object[]{
                        value,
                        (value & 1) == 1,
                        (byte) ((value & 252) >> 2),
                        pointType
                });
    }

    @Override
    public int hashCode() {
        // The raw value is the hash, matching equals, which compares value alone.
        return value;
    }
}
