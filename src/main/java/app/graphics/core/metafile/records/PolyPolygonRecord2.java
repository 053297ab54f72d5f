/*
 * Holds a bounding box, a count and an array of floating-point points on top of RecordBase, and
 * gives value equality, hashing and a readable string over them. toString joins the point list
 * itself, then hands it to StringUtils.format along with the other fields.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointF2;
import app.encoding.TextBuilder;

import app.text.SystemArray;

public class PolyPolygonRecord2 extends RecordBase
{
	public BoundingBox bounds;
	public long count;
	public PointF2[] points;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		PolyPolygonRecord2 r = (PolyPolygonRecord2) obj;
		// count is compared as a field on its own and is not checked against points.length.
		return super.equalsFields(r) && ValueConverter.objectsEqual(this.bounds, r.bounds) && this.count == r.count && app.chart2.ArrayUtil.arrayEquals(this.points, r.points);
	}

	@Override
	public String toString()
	{
		// A null points prints nothing, as equals and hashCode also allow null. Every point is
		// followed by ", ", so two points print as "p1, p2, " and an empty array prints nothing.
		TextBuilder points = new TextBuilder(null);
		for (PointF2 point : this.points != null ? this.points : new PointF2[0])
		{
			points.appendString(point.toString());
			points.appendString(", ");
		}
		// Placeholders {0} to {3} take the base string, the bounds, the count and the joined
		// points, in that order.
		return StringUtils.format("{0}, Bounds: {1}, Count: {2}, APoints: {3}",
				super.toString(),
				this.bounds,
				this.count,
				points.toString());
	}

	public PolyPolygonRecord2(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		hash = hash * 397 ^ (this.bounds != null ? this.bounds.hashCode() : 0);
		// The long count is cast to int for hashing, so only its low 32 bits count.
		hash = hash * 397 ^ (int) this.count;
		hash = hash * 397 ^ (this.points != null ? SystemArray.wrap(this.points).hashCode() : 0);
		return hash;
	}
}
