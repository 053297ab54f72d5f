/*
 * Pairs a SizeS value, an ArgbColor value and a handle, stored in fields named pen, brush and
 * handle, with value equality and hashing over RecordBase's fields.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.SizeS;

public class ObjectRefRecord extends RecordBase
{
	public SizeS pen;
	public ArgbColor brush;
	public long handle;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		ObjectRefRecord r = (ObjectRefRecord) obj;
		return super.equalsFields(r)
				&& ValueConverter.objectsEqual(this.pen, r.pen)
				&& ValueConverter.objectsEqual(this.brush, r.brush)
				&& this.handle == r.handle;
	}

	public ObjectRefRecord(RecordHeader header)
	{
		super(header);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		// A null pen or brush adds 0. The handle's long is cast to int, so only its low 32 bits
		// count.
		hash = hash * 397 ^ (this.pen != null ? this.pen.hashCode() : 0);
		hash = hash * 397 ^ (this.brush != null ? this.brush.hashCode() : 0);
		hash = hash * 397 ^ (int) this.handle;
		return hash;
	}
}
