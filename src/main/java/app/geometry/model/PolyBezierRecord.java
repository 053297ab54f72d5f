/*
 * Holds a bounds rectangle, a fill mode, x and y scale factors, a count and an array of glyph runs
 * on top of a copied header. equals screens null, identity and type, then equals_ compares the
 * inherited part and each field in declaration order. Floats are compared with
 * ValueConverter.floatEquals and hashed with ValueConverter.hashFloat, keeping the two methods
 * paired so equal records hash alike.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import app.imaging.core.metafile.objects.GlyphRun;

public class PolyBezierRecord extends BaseRecordAbstractTwo {
	public Rectangle bounds;
	public long fillMode;
    public float xScale;
    public float yScale;
    public long count;
    public GlyphRun[] pointsList;
    
	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((PolyBezierRecord)obj));
	}
	private boolean equals_(PolyBezierRecord other) {
        // Short-circuits: bounds and fillMode are tested before the scale floats and the
        // pointsList array.
        return super.matches(other)
                && ValueConverter.objectsEqual(this.bounds, other.bounds)
                && this.fillMode == other.fillMode
                && ValueConverter.floatEquals(this.xScale, other.xScale)
                && ValueConverter.floatEquals(this.yScale, other.yScale)
                && this.count == other.count
                && ArrayUtil.equalsRefs(this.pointsList, other.pointsList);
	}
	
	public PolyBezierRecord(RecordHeader header) {
		super(header);
	}
    
	@Override
	public int hashCode() {
	    int hash = super.hashCode();
    	hash *= 0x189;
    	hash = (bounds != null) ? (hash ^ bounds.hashCode()) : hash;
    	// One chained expression applies hash * 0x189 ^ field for fillMode, xScale, yScale and
    	// count in turn; multiplication binds before each XOR.
    	hash = ((((hash * 0x189 ^ (int) fillMode) * 0x189 ^ ValueConverter.hashFloat(xScale))
    			* 0x189 ^ ValueConverter.hashFloat(yScale))
    			* 0x189 ^ (int) count);
    	hash *= 0x189;
    	// A null pointsList leaves the hash at the preceding multiply.
    	hash = (pointsList != null) ? (hash ^ SystemArray.wrap(pointsList).hashCode()) : hash;
    	return hash;
	}
}
