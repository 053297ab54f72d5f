/*
 * SimpleRecord carrying a rotation angle. Equality combines the inherited matchesFields check with
 * the angle, and the hash starts from the inherited hash. toString labels hasFlag(13) as
 * PostMultipledMatrix.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.floatEquals;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.hashFloat;
import static app.wmf.math.ValueConverter.referenceEquals;

public class RotateRecord extends SimpleRecord {

    public float angle;

    public RotateRecord() {
        type = (short) 0x402F;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        RotateRecord other = (RotateRecord) obj;
        return super.matchesFields(other) && floatEquals(angle, other.angle);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode();
        // The angle enters the hash through hashFloat, mixed in with the 397 multiply-and-XOR
        // step.
        hashCode = (hashCode*397) ^ hashFloat(angle);
        return hashCode;
    }

    @Override
    public String toString() {
        return format("{0}, PostMultipledMatrix: {1}, Angle: {2}", super.toString(), hasFlag(13), angle);
    }

    public RotateRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
