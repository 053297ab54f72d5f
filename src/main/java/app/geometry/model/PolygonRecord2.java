/*
 * Holds per-part counts, a limit, a total count, a Rectangle-typed color and an array of Point16
 * points on top of a BaseRecordAbstractTwo base. equals checks the inherited fields and the three
 * scalar-like fields first, then compares the counts and points arrays through
 * ArrayUtil.arrayEquals. hashCode folds the same fields in the same order using multiply by 397
 * and XOR.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Point16;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class PolygonRecord2 extends BaseRecordAbstractTwo
{
    public long[] counts;
    public long limit;
    public long count;
    public Rectangle color;
    public Point16[] points;
    
    public PolygonRecord2(final RecordHeader header) {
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
        final PolygonRecord2 polygonRecord2 = (PolygonRecord2)o;
        return super.matches(polygonRecord2) && ValueConverter.objectsEqual(this.color, polygonRecord2.color) && this.count == polygonRecord2.count && this.limit == polygonRecord2.limit && ArrayUtil.arrayEquals(this.counts, polygonRecord2.counts) && ArrayUtil.arrayEquals(this.points, polygonRecord2.points);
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
        // count and limit contribute only their low 32 bits. For example, a base hash of 0, a null
        // color, count 3 and limit 0 give (3 * 397) ^ 0 = 1191 here.
        final int n2 = ((n ^ hashCode) * 397 ^ (int)this.count) * 397 ^ (int)this.limit;
        final int n3 = n2 * 397;
        int n4;
        // Each array is wrapped by SystemArray for hashing, and a null counts or points array
        // contributes 0.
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
