/*
 * Holds a brush rectangle, style and hatch values, and point and path arrays on top of a copied
 * header, and gives the record value equality with a matching hash. equals screens null, identity
 * and runtime type before equals_ compares the inherited part and then each field. hashCode folds
 * the same fields into one int with the multiplier 0x189.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Point16;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class BrushArrayRecord extends BaseRecordAbstractTwo {
    public Rectangle brush;
    public long style;
    public long hatch;
    public long[] points;
    public Point16[] paths;
    
	@Override public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		// Only an object reporting the same type as this one through ValueConverter.getObjectType
		// reaches the cast below.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((BrushArrayRecord)obj));
	}
	private boolean equals_(BrushArrayRecord other) {
	    // The && chain short-circuits, so a header mismatch skips the array comparisons, which go
	    // through the ArrayUtil helpers.
	    return super.matches(other)
				&& ValueConverter.objectsEqual(this.brush, other.brush)
				&& this.style == other.style
				&& this.hatch == other.hatch
				&& ArrayUtil.arrayEquals(this.points, other.points)
				&& ArrayUtil.equalsRefs(this.paths, other.paths);
	}

	public BrushArrayRecord(RecordHeader baseRecord) {
		super(baseRecord);
	}
    
    @Override public int hashCode() {
        int hash = super.hashCode();
        // Each field is mixed in as hash * 0x189 ^ value; a null brush, points or paths array adds
        // nothing past the multiply.
        hash *= 0x189;
        hash = (brush != null) ? (hash ^ brush.hashCode()) : hash;
        // Casting a long to int keeps its low 32 bits, so a style of 0x100000005 hashes like 5;
        // equal records still hash alike.
        hash = (hash * 0x189 ^ (int) style) * 0x189 ^ (int) hatch;
        hash *= 0x189;
        hash = (points != null) ? (hash ^ SystemArray.wrap(points).hashCode()) : hash;
        hash *= 0x189;
        hash = (paths != null) ? (hash ^ SystemArray.wrap(paths).hashCode()) : hash;
        return hash;
    }
}
