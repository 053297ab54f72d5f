/*
 * Entry with key 9 holding two fill transforms and a flag; hashing and equality combine all three,
 * and a null transform equals only another null one.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;

/** Two transforms and a flag. */
public final class BoundaryPair extends GeomEntry {
    public FillTransform first;
    public FillTransform second;
    public boolean flag;

    @Override
    public int key() { return 9; }

    @Override
    public int hashCode() {
        // Null transforms add nothing to the hash, so a pair with both transforms null hashes as 9
        // XOR the flag's hash.
        int hash = key();
        if (first != null)
            hash ^= first.hashCode();
        if (second != null)
            hash ^= second.hashCode();
        return hash ^ DoubleFormatter.hashBoolean(flag);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        BoundaryPair other = (BoundaryPair) obj;
        return other.flag == flag && ChartXmlWriter.equalsOrBothNull(other.first, first) && ChartXmlWriter.equalsOrBothNull(other.second, second);
    }
}
