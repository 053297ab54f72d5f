/*
 * Carries the decoded fields of one drawing record: a bounding box, a point array, a rectangle, a
 * transform and a colour, source and destination geometry, bitmap sizes and offsets, and two DIB
 * images. It holds data only. equals compares every field after the inherited ones from
 * equalsFields, and hashCode folds the same fields in the same order.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.DibImage;
import f.g.b.yf0.dib.SizeS;
import drawing.brush2.TransformMatrix;

import app.text.SystemArray;

public class DrawTextRecord extends AbstractRecord2
{
	public BoundingBox bounds;
	public SizeS[] points;
	public int left, top, right, bottom;
	public TransformMatrix font;
	public ArgbColor brush;
	public long width, height;
	public long destX, destY;
	public long sourceX;
	public int flags;
	public int usage;
	public long size7;
	public long offsetBits;
	public long offsetX, offsetY, length;
	public DibImage penObject;
	public DibImage destination;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		DrawTextRecord r = (DrawTextRecord) obj;
		// Object fields go through objectsEqual, the point array through arrayEquals, and
		// primitives through ==. The && chain stops at the first mismatch, so the inherited fields
		// are checked before any array or image.
		return super.equalsFields(r)
				&& ValueConverter.objectsEqual(this.bounds, r.bounds)
				&& app.chart2.ArrayUtil.arrayEquals(this.points, r.points)
				&& this.left == r.left
				&& this.top == r.top
				&& this.right == r.right
				&& this.bottom == r.bottom
				&& ValueConverter.objectsEqual(this.font, r.font)
				&& ValueConverter.objectsEqual(this.brush, r.brush)
				&& this.width == r.width
				&& this.height == r.height
				&& this.destX == r.destX
				&& this.destY == r.destY
				&& this.sourceX == r.sourceX
				&& this.flags == r.flags
				&& this.usage == r.usage
				&& this.size7 == r.size7
				&& this.offsetBits == r.offsetBits
				&& this.offsetX == r.offsetX
				&& this.offsetY == r.offsetY
				&& this.length == r.length
				&& ValueConverter.objectsEqual(this.penObject, r.penObject)
				&& ValueConverter.objectsEqual(this.destination, r.destination);
	}

	public DrawTextRecord(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		// Each step multiplies by 397 and XORs in the next field, and since * binds tighter than
		// ^, hash * 397 ^ x means (hash * 397) ^ x. Long fields are cast to int, dropping their
		// upper 32 bits, and a null object adds 0.
		int hash = super.hashCode();
		hash = hash * 397 ^ (this.bounds != null ? this.bounds.hashCode() : 0);
		hash = hash * 397 ^ (this.points != null ? SystemArray.wrap(this.points).hashCode() : 0);
		hash = hash * 397 ^ this.left;
		hash = hash * 397 ^ this.top;
		hash = hash * 397 ^ this.right;
		hash = hash * 397 ^ this.bottom;
		hash = hash * 397 ^ (this.font != null ? this.font.hashCode() : 0);
		hash = hash * 397 ^ (this.brush != null ? this.brush.hashCode() : 0);
		hash = hash * 397 ^ (int) this.width;
		hash = hash * 397 ^ (int) this.height;
		hash = hash * 397 ^ (int) this.destX;
		hash = hash * 397 ^ (int) this.destY;
		hash = hash * 397 ^ (int) this.sourceX;
		hash = hash * 397 ^ this.flags;
		hash = hash * 397 ^ this.usage;
		hash = hash * 397 ^ (int) this.size7;
		hash = hash * 397 ^ (int) this.offsetBits;
		hash = hash * 397 ^ (int) this.offsetX;
		hash = hash * 397 ^ (int) this.offsetY;
		hash = hash * 397 ^ (int) this.length;
		// The two images come last, so the order here matches the order of the comparisons in
		// equals.
		hash = hash * 397 ^ (this.penObject != null ? this.penObject.hashCode() : 0);
		hash = hash * 397 ^ (this.destination != null ? this.destination.hashCode() : 0);
		return hash;
	}
}
