/*
 * Holds per-part counts, a limit, a total count, a Rectangle-typed color and an array of IntSize
 * points on top of a BaseRecordAbstractTwo base. equals compares the inherited fields, color,
 * count and limit before either array, so a scalar mismatch ends the comparison early. hashCode
 * folds color, count, limit, counts and points in that order with the 397 multiply-and-XOR step.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolyRecord extends BaseRecordAbstractTwo
{
    public long[] counts;
    public long limit;
    public long count;
    public Rectangle color;
    public IntSize[] points;
    
    public PolyRecord(final RecordHeader header) {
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
        final PolyRecord polyRecord = (PolyRecord)o;
        return super.matches(polyRecord) && ValueConverter.objectsEqual(this.color, polyRecord.color) && this.count == polyRecord.count && this.limit == polyRecord.limit && ArrayUtil.arrayEquals(this.counts, polyRecord.counts) && ArrayUtil.arrayEquals(this.points, polyRecord.points);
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
        // count and limit enter as their low 32 bits. With a base hash of 0, a null color, count 2
        // and limit 0, this gives ((0 ^ 0) * 397 ^ 2) * 397 ^ 0 = 794.
        final int n2 = ((n ^ hashCode) * 397 ^ (int)this.count) * 397 ^ (int)this.limit;
        final int n3 = n2 * 397;
        int n4;
        // The counts array is hashed through a SystemArray wrapper and contributes 0 when null.
        // The points array on the following lines is handled the same way.
        if (this.counts != null) {
            n4 = SystemArray.wrap(this.counts).hashCode();
        }
        else {
            n4 = 0;
        }
        final int n5 = n3 ^ n4;
        final int n6 = n5 * 397;
        int n7;
        if (this.points != null) {
            n7 = SystemArray.wrap(this.points).hashCode();
        }
        else {
            n7 = 0;
        }
        return n6 ^ n7;
    }
}
