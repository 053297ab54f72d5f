/*
 * Stores one path point byte together with its type and flags split out. Its serialized size is 1
 * byte, and toString shows the type and flags by enum name.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.graphics.enums.PathPointFlags;
import app.graphics.enums.PathPointType;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public final class PackedData extends AbstractData {
    /**
     * The fields are public, so assigning data directly leaves flags and type unchanged. setData
     * keeps all three in step.
     */
    public int data;
    public int flags;
    public int type;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj, PackedData.class)) {
            // All three fields are compared. An object whose data was set directly can differ from
            // one filled through setData with the same value.
            boolean d = (data == ((PackedData) obj).data) && (flags == ((PackedData) obj).flags) && (type == ((PackedData) obj).type);

            return d;
        }
        return false;
    }

    @Override
    public int size() {
        return 1;
    }

    /**
     * The masks use only bits 0 to 7 of value, but data keeps the whole int. For example, 0x123
     * gives flags 2 and type 3, while data stays 0x123.
     */
    public final void setData(int value) {
        data = value;
        // The low nibble of data holds the type, the high nibble the flags. For example, data 0x23
        // gives type 3 and flags 2.
        flags = (data >> 4) & 0xF;
        type = data & 0xF;
    }

    @Override
    public int hashCode() {
        int hashCode = data;
        hashCode = (hashCode * 397) ^ flags;
        hashCode = (hashCode * 397) ^ type;
        return hashCode;
    }

    @Override
    public String toString() {
        // flags is formatted as PathPointFlags and type as PathPointType.
        return StringUtils.format("Data: {0}, Flags: {1}, Type: {2}", data, EnumFormatter.formatEnum(PathPointFlags.class, flags), EnumFormatter.formatEnum(PathPointType.class, type));
    }
}
