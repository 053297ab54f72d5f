package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

/// <summary>
///     Two 32-bit signed integers.
/// </summary>
public class IntPair extends ObjectData {
    /// <summary>
    ///     A 32-bit signed integer that specifies the first integer value.
    /// </summary>
    public int first;

    /// <summary>
    ///     A 32-bit signed integer that specifies the second integer value.
    /// </summary>
    public int second;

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
        IntPair other = (IntPair) obj;
        return this.first == other.first && this.second == other.second;
    }

    @Override
    public int hashCode() {
        // Order matters: (1,2) hashes to 1*397^2 = 399, while (2,1) gives 794^1 = 795.
        int hashCode = this.first * 397 ^ this.second;
        return hashCode;
    }

    @Override
    public int size() {
        // Two 32-bit integers of 4 bytes each.
        return 8;
    }
}
