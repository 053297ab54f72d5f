/*
 * Holds an ARGB colour packed into a long, and hasValue separates a key made with the default
 * constructor from one built from a value. Equality, hashing and both copy methods all carry the
 * two fields together.
 */
package f.g.b.yf0.cache2;

import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class PackedColorKey extends BaseValue {

    public boolean hasValue;

    public long packedValue;

    public PackedColorKey() {
    }

    public PackedColorKey(long value) {
        packedValue = value;
        hasValue = true;
    }

    public static PackedColorKey pack(int alpha, int red, int green, int blue) {
        checkByte(alpha);
        checkByte(red);
        checkByte(green);
        checkByte(blue);
        // The 0xFFFFFFFFL mask stops sign extension when alpha is 128 or more. Example:
        // pack(255,0,0,0) gives the int -16777216, which is stored as 4278190080.
        return new PackedColorKey((alpha << 24 | red << 16 | green << 8 | blue << 0) & 0xFFFFFFFFl);
    }

    public static void checkByte(int value) {
        if (value < 0 || value > 255) {
            // The same fixed parameter name is reported whichever channel is out of range.
            throw new ArgumentOutOfRangeException("name");
        }
    }

    @Override
    public Object copyValue() {
        PackedColorKey value = new PackedColorKey();
        value.hasValue = hasValue;
        value.packedValue = packedValue;
        return value;
    }

    @Override
    public Object clone() {
        PackedColorKey value = new PackedColorKey();
        value.hasValue = hasValue;
        value.packedValue = packedValue;
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here instead of reaching the false return
        // below.
        assert obj != null;

        if (ValueConverter.referenceEquals(null, obj))
            return false;

        if (ValueConverter.referenceEquals(this, obj))
            return true;


        if (!(obj instanceof PackedColorKey))
            return false;

        PackedColorKey k = (PackedColorKey)obj;

        return (k.hasValue == hasValue && k.packedValue == packedValue);
    }
    @Override
    public int hashCode() {
        return ValueConverter.hashLong(packedValue) ^ (hasValue ? 1 : 0);
    }
}
