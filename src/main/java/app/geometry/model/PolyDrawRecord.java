/*
 * Holds a bounds rectangle, a count, x and y scale factors, an index and an array of glyph runs on
 * top of a copied header. equals screens null, identity and type before equals_ compares the
 * inherited part and each field in declaration order. hashCode mixes the same fields with the
 * multiplier 0x189, using ValueConverter.hashFloat for the scales.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Rectangle;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import app.imaging.core.metafile.objects.GlyphRun;

public class PolyDrawRecord extends BaseRecordAbstractTwo {
	public Rectangle bounds;
	public long count;
	public float scaleX;
	public float scaleY;
	public long index;
	public GlyphRun[] points;
	
	@Override public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((PolyDrawRecord)obj));
	}
	private boolean equals_(PolyDrawRecord other) {
		// The float scales use ValueConverter.floatEquals, paired with hashFloat in hashCode so
		// equal records hash alike.
		return super.matches(other)
				&& ValueConverter.objectsEqual(this.bounds, other.bounds)
				&& this.count == other.count
				&& ValueConverter.floatEquals(this.scaleX, other.scaleX)
				&& ValueConverter.floatEquals(this.scaleY, other.scaleY)
				&& this.index == other.index
				&& ArrayUtil.equalsRefs(this.points, other.points);
	}

	public PolyDrawRecord(/*in*/ RecordHeader baseRecord) {
		super(baseRecord);
	}
	
	@Override public int hashCode() {
		int hash = super.hashCode();
		hash *= 0x189;
		hash = (bounds != null) ? (hash ^ bounds.hashCode()) : hash;
		// count and index are cast to int, keeping their low 32 bits; the scales go through
		// hashFloat.
		hash = ((((hash * 0x189 ^ (int) count) * 0x189 ^ ValueConverter.hashFloat(scaleX))
				* 0x189 ^ ValueConverter.hashFloat(scaleY))
				* 0x189 ^ (int) index);
		hash *= 0x189;
		// A null points array skips the XOR.
		hash = (points != null) ? (hash ^ SystemArray.wrap(points).hashCode()) : hash;
		return hash;
	}
}
