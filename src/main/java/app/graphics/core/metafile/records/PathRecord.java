/*
 * Stores a path as a bounding box, a length and an array of SizeS points on top of RecordBase, and
 * compares and hashes all three together with the inherited fields.
 */
package app.graphics.core.metafile.records;

import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;

import app.text.SystemArray;

public class PathRecord extends RecordBase
{
	public BoundingBox bounds;
	public long length;
	public SizeS[] points;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		PathRecord r = (PathRecord) obj;
		// length and the point array are compared separately, and nothing here ties length to
		// points.length.
		return super.equalsFields(r)
				&& ValueConverter.objectsEqual(this.bounds, r.bounds)
				&& this.length == r.length
				&& app.chart2.ArrayUtil.arrayEquals(this.points, r.points);
	}

	public PathRecord(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		hash = hash * 397 ^ (this.bounds != null ? this.bounds.hashCode() : 0);
		hash = hash * 397 ^ (int) this.length;
		// A null point array adds 0 to the hash.
		hash = hash * 397 ^ (this.points != null ? SystemArray.wrap(this.points).hashCode() : 0);
		return hash;
	}
}
