/*
 * Holds a bounds rectangle, a point count and an IntSize point array on top of a copied header,
 * with value equality and hashing. equals screens null, identity and type, then equals_ compares
 * the inherited part, bounds, count and the points array in that order.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class PolygonRecord3 extends BaseRecordAbstractTwo {
    public Rectangle bounds;
    public long count;
    public IntSize[] points;
    
	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((PolygonRecord3)obj));
	}
	private boolean equals_(PolygonRecord3 other) {
        // Points are compared through ArrayUtil.equalsRefs only after bounds and count match.
        return super.matches(other)
                && ValueConverter.objectsEqual(bounds, other.bounds)
                && this.count == other.count
                && ArrayUtil.equalsRefs(this.points, other.points);
	}
	
	public PolygonRecord3(RecordHeader baseRecord) {
		super(baseRecord);
	}
    
	@Override
	public int hashCode() {
	    int hash = super.hashCode();
    	hash *= 0x189;
    	hash = (bounds != null) ? (hash ^ bounds.hashCode()) : hash;
    	// Folds count in and then multiplies ahead of the points step: with hash 0 and count 3
    	// this yields (0 ^ 3) * 393 = 1179.
    	hash = (hash * 0x189 ^ (int) count) * 0x189;
    	// A null points array leaves that 1179-style value as the result.
    	hash = (points != null) ? (hash ^ SystemArray.wrap(points).hashCode()) : hash;
    	return hash;
	}
}
