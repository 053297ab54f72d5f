/*
 * Holds three integer parts named major, minor and revision, reported as a 12-byte record.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

public class DimensionRecord extends OptionalData {
    public int major;

    public int minor;

    public int revision;


    @Override
    public int size() {
        return 4 + 4 + 4;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        // Requires the exact same runtime type, so a subclass instance never equals a
        // DimensionRecord even when all three parts match.
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        DimensionRecord typedObj = (DimensionRecord) o;
        return this.major == typedObj.major && this.minor == typedObj.minor && this.revision == typedObj.revision;
    }

    @Override
    public int hashCode() {
        // Mixes the three parts with the multiplier 397 in the same order equals checks them.
        return (this.major * 397 ^ this.minor) * 397 ^ this.revision;
    }
}
