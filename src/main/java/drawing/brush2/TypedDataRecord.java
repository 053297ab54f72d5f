/*
 * Holds three integers, data, flags and type, and reports a fixed size of 1 whatever they hold.
 * toString shows flags and type as PathPointFlags and PathPointType names.
 */
package drawing.brush2;

import f.g.b.yf0.enums.PathPointFlags;
import f.g.b.yf0.enums.PathPointType;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public final class TypedDataRecord extends AbstractRecord {
    public int data;

    public int flags;

    public int type;


    @Override
    public int size() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        // The class is final, so this check admits only TypedDataRecord objects, and all three
        // fields must match.
        if (ObjectConverter.isInstanceOfType(o, TypedDataRecord.class)) {
            TypedDataRecord typedObj = (TypedDataRecord) o;
            if ((this.data == typedObj.data && this.flags == typedObj.flags) && this.type == typedObj.type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes data, flags and type with the multiplier 397 in the same order equals compares
        // them.
        return (this.data * 397 ^ this.flags) * 397 ^ this.type;
    }

    @Override
    public String toString() {
        return StringUtils.format("Data: {0}, Flags: {1}, Type: {2}", this.data, EnumFormatter.formatEnum(PathPointFlags.class, this.flags), EnumFormatter.formatEnum(PathPointType.class, this.type));
    }
}
