package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

/**
 * Two unsigned 32-bit values held in longs, plus a signed int.
 */
public class LongIntData extends ObjectData {
    /// <summary>
    ///     An 32–bit unsigned integer that specifies the first value.
    /// </summary>
    public long first;

    /// <summary>
    ///     An 32–bit unsigned integer that specifies the second value.
    /// </summary>
    public long second;

    public int third;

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
        LongIntData other = (LongIntData) obj;
        return first == other.first && second == other.second && third == other.third;
    }

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, so an unsigned 0xFFFFFFFF hashes like -1.
        int result = (int) this.first;
        result = (result * 397) ^ (int) this.second;
        result = (result * 397) ^ this.third;
        return result;
    }

    @Override
    public int size() {
        // Twelve bytes: each field counts as 4, the long ones included.
        return 12;
    }
}
