/*
 * Region tree node pairing a numeric type code with its BaseData payload, which Region2.buildPath
 * reads to choose a shape or a combination. size is 4 fixed bytes plus the payload's size, or just
 * 4 when data is null.
 */
package metafile.emfplus.records;

import app.graphics.enums.RegionNodeDataType;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class RegionNode extends BaseData {
    public long type;

    public BaseData data;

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
        RegionNode other = (RegionNode) obj;
        return ValueConverter.objectsEqual(data, other.data)
                && type == other.type;
    }

    @Override
    public int size() {
        return this.data != null ? (4 + this.data.size()) : 4;
    }

    @Override
    public int hashCode() {
        // A null payload contributes 0 before the low 32 bits of the type are XORed in.
        return (this.data != null ? this.data.hashCode() : 0) * 397 ^ (int) this.type;
    }

    @Override
    public String toString() {
        // The placeholders are swapped, so the type, passed second, prints before the data.
        return StringUtils.format(
                "[Type: {1}, RegionNodeData: {0}]",
                new Object[]{
                        data,
                        EnumFormatter.formatEnum(RegionNodeDataType.class, type)
                });
    }
}
