/*
 * A pen record with five long pen values, a LogPenEx and a DibImage buffer, built on
 * AbstractRecord2. equals and hashCode cover all seven fields after the header, in declaration
 * order. toString prints only a subset of them.
 */
package app.geometry.model;

import app.image.header.DibImage;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class PenPathRecord extends AbstractRecord2 {
    public long penWidth;
    public long penStyle;
    public long penColor;
    public long penFlags;
    public long penLimit;
    public LogPenEx pen;
    public DibImage bitmapBuffer;

    public PenPathRecord(RecordHeader recordHeader) {
        super(recordHeader);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final PenPathRecord other = (PenPathRecord)obj;
        // The five long fields are compared with ==, while pen and bitmapBuffer go through
        // ValueConverter.objectsEqual. The chain stops at the first field that differs.
        return super.matches(other) && penWidth == other.penWidth && penStyle == other.penStyle && penColor == other.penColor && penFlags == other.penFlags && penLimit == other.penLimit && ValueConverter.objectsEqual(pen, other.pen) && ValueConverter.objectsEqual(bitmapBuffer, other.bitmapBuffer);
    }

    @Override
    public int hashCode() {
        // Each long is cut to its low 32 bits before the XOR. For example, with a base hash of 0
        // and a penWidth of 2, n is 2.
        final int n = super.hashCode() * 397 ^ (int)penWidth;
        final int n2 = n * 397 ^ (int)penStyle;
        final int n3 = n2 * 397 ^ (int)penColor;
        final int n4 = n3 * 397 ^ (int)penFlags;
        final int n5 = n4 * 397 ^ (int)penLimit;
        final int n6 = n5 * 397 ^ ((pen != null) ? pen.hashCode() : 0);
        return n6 * 397 ^ ((bitmapBuffer != null) ? bitmapBuffer.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints penWidth under the IhPen label, followed by pen and bitmapBuffer. penStyle,
        // penColor, penFlags and penLimit do not appear in the text.
        return StringUtils.format("{0}, IhPen: {1}, Elp: {2}, BitmapBuffer: {3}", super.toString(), penWidth, pen, bitmapBuffer);
    }
}
