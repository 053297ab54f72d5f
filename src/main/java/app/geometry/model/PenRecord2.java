/*
 * Holds a Rectangle-typed color, a width and an array of Point16 points on top of a
 * BaseRecordAbstractTwo base. equals compares the inherited fields, color and width, and then the
 * points through ArrayUtil.arrayEquals. hashCode mixes the same fields in that order with the 397
 * multiply-and-XOR step.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Point16;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PenRecord2 extends BaseRecordAbstractTwo
{
    public Rectangle color;
    public long width;
    public Point16[] points;
    
    public PenRecord2(final RecordHeader header) {
        super(header);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final PenRecord2 penRecord2 = (PenRecord2)o;
        return super.matches(penRecord2) && ValueConverter.objectsEqual(this.color, penRecord2.color) && this.width == penRecord2.width && ArrayUtil.arrayEquals(this.points, penRecord2.points);
    }
    
    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397;
        int hashCode;
        if (this.color != null) {
            hashCode = this.color.hashCode();
        }
        else {
            hashCode = 0;
        }
        // Width is XORed in as its low 32 bits, and the multiply by 397 on the next line completes
        // the same step the other fields get.
        final int n2 = (n ^ hashCode) * 397 ^ (int)this.width;
        final int n3 = n2 * 397;
        int n4;
        // A null points array contributes 0; otherwise the array is wrapped by SystemArray and
        // that wrapper's hash is used.
        if (this.points != null) {
            n4 = SystemArray.wrap(this.points).hashCode();
        }
        else {
            n4 = 0;
        }
        return n3 ^ n4;
    }
}
