/*
 * A pen record with a style code, a width size and a color. equals compares all three after the
 * null, identity and exact-type checks, and hashCode folds them in a long with the 397 chain.
 * toString shows the style by enum name.
 */
package app.font.struct;

import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants2.PenStyle;

public class PenObject extends StyledObject implements Cloneable {
    public long penStyle;
    public SizeS width;
    public ArgbColor color;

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
        PenObject other = (PenObject) obj;
        return penStyle == other.penStyle &&
                ValueConverter.objectsEqual(width, other.width) &&
                ValueConverter.objectsEqual(color, other.color);
    }

    @Override
    public String toString() {
        // Unlike equals and hashCode, which tolerate a null width, toString reads width.width and
        // therefore needs width to be set.
        return StringUtils.format(
                "PenStyle: {0}, Width: {1}, ActualWidth: {2}, ColorRef: {3}",
                EnumFormatter.formatEnum(PenStyle.class, penStyle),
                width,
                width.width,
                color
        );
    }

    @Override
    public int hashCode() {
        // The style seeds the hash. A null width or color contributes 0 to the chain.
        long hashCode = penStyle;
        hashCode = (hashCode * 397) ^ (width != null ? width.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (color != null ? color.hashCode() : 0);
        return (int) hashCode;
    }
}
