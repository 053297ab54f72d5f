/*
 * Holds paragraph layout values: left and right margins, a first-line indent, a keep-together
 * flag, two long lengths, a tab count, tracking, a trailing margin and two PointF2 stops. It gives
 * them value equality, a hash and a fixed 52-byte size. Equality and hashing go through the fields
 * in the same order, and neither uses the base class.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;

public class ParagraphFormat extends NullData {
    public float leftMargin;
    public float rightMargin;
    public float firstIndent;
    public boolean keepTogether;
    public long firstLength;
    public long secondLength;
    public int tabCount;
    public float tracking;
    public float trailingMargin;
    public PointF2 leadingStop;
    public PointF2 trailingStop;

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

        // Floats use floatEquals, the boolean uses booleanEquals, the longs use ==, and the two
        // stops use objectsEqual.
        return (ValueConverter.floatEquals(leftMargin, ((ParagraphFormat) obj).leftMargin) && ValueConverter.floatEquals(rightMargin, ((ParagraphFormat) obj).rightMargin) && ValueConverter.floatEquals(firstIndent, ((ParagraphFormat) obj).firstIndent) && ValueConverter.booleanEquals(keepTogether, ((ParagraphFormat) obj).keepTogether) && (firstLength == ((ParagraphFormat) obj).firstLength) && (secondLength == ((ParagraphFormat) obj).secondLength) && (tabCount == ((ParagraphFormat) obj).tabCount) && ValueConverter.floatEquals(tracking, ((ParagraphFormat) obj).tracking) && ValueConverter.floatEquals(trailingMargin, ((ParagraphFormat) obj).trailingMargin) && ValueConverter.objectsEqual(leadingStop, ((ParagraphFormat) obj).leadingStop) && ValueConverter.objectsEqual(trailingStop, ((ParagraphFormat) obj).trailingStop));
    }

    @Override
    public int size() {
        // The size stays 52 whatever the field values are, including when the stops are null.
        return 52;
    }

    @Override
    public int hashCode() {
        int hashCode = ValueConverter.hashFloat(leftMargin);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(rightMargin);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(firstIndent);
        // The boolean is mapped to 1 or 0 so it can be mixed like the int fields.
        hashCode = (hashCode * 397) ^ (keepTogether ? 1 : 0);
        // The longs are cast to int, so lengths that differ only above bit 31 hash alike but still
        // compare unequal.
        hashCode = (hashCode * 397) ^ (int) firstLength;
        hashCode = (hashCode * 397) ^ (int) secondLength;
        hashCode = (hashCode * 397) ^ tabCount;
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(tracking);
        hashCode = (hashCode * 397) ^ ValueConverter.hashFloat(trailingMargin);
        // A null stop adds 0 for its place in the hash.
        hashCode = (hashCode * 397) ^ ((leadingStop != null) ? leadingStop.hashCode() : 0);
        hashCode = (hashCode * 397) ^ ((trailingStop != null) ? trailingStop.hashCode() : 0);
        return hashCode;
    }
}
