/*
 * A ComparableValue holding a margin, width, height and optional border, with a category value of
 * 1. equals adds null-safe border and margin checks and MathUtil2 comparisons of the doubles to
 * super.equals. hashCode XORs the category with the border hash and the hashes of width, margin
 * millis and height.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class ShapeStyle3 extends ComparableValue implements Cloneable {
    public CircularTime margin;
    public double width;
    public double height;
    public FillTransform border;

    public ShapeStyle3() {
        // The margin starts at zero so that hashCode can read margin.millis without a null check.
        this.margin = new CircularTime(0.0D);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        } else {
            ShapeStyle3 other = (ShapeStyle3)obj;
            return ChartXmlWriter.equalsOrBothNull(other.border, this.border) && ChartXmlWriter.equalsOrBothNull(other.margin, this.margin) && MathUtil2.areEqual(other.width, this.width) && MathUtil2.areEqual(other.height, this.height);
        }
    }

    @Override
    public final int getValue() {
        return 1;
    }

    @Override
    public final ComparableValue copy() {
        ShapeStyle3 gprops2;
        try {
            gprops2 = (ShapeStyle3)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        // clone is shallow, so only border is deep-copied; the copy and the original still share
        // one margin object.
        if (this.border != null) {
            gprops2.border = this.border.copy();
        }

        return gprops2;
    }

    @Override
    public final int hashCode() {
        int categoryCode = this.getValue();
        if (this.border != null) {
            categoryCode ^= this.border.hashCode();
        }

        categoryCode ^= DoubleFormatter.hashOf(this.width);
        categoryCode ^= DoubleFormatter.hashOf(this.margin.millis);
        categoryCode ^= DoubleFormatter.hashOf(this.height);
        return categoryCode;
    }
}
