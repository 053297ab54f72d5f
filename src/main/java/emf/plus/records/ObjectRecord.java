/*
 * Carries a raw object payload: its length, the bytes, optional image information and a GUID of
 * object flags. Equality first checks the shared header through headerEquals, then the GUID, the
 * length, the bytes and the image info. The hash folds those same fields into the base hash.
 */
package emf.plus.records;

import app.chart2.ArrayUtil;
import app.core.lib.imaging.guid.Guid;
import drawing.brush2.OptionalData;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class ObjectRecord extends AbstractRecord
{
	@Override
	public short getFlags()
	{
		return flags;
	}

	public long dataLength;
	public byte[] data;
	public OptionalData imageInfo;
	/**
	 * The field starts as a new Guid rather than null, which lets hashCode call
	 * objectFlags.hashCode() without a null check; setting it to null would make hashCode throw.
	 */
	public Guid objectFlags = new Guid();

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		ObjectRecord other = (ObjectRecord) obj;
		// the object flags are compared by value
		return super.headerEquals(other)
			&& ValueConverter.objectsEqual(objectFlags, other.objectFlags)
			&& dataLength == other.dataLength && ArrayUtil.byteArrayEquals(data, other.data) && ValueConverter.objectsEqual(imageInfo, other.imageInfo);
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		hashCode = super.hashCode();
		hashCode = (hashCode * 397) ^ objectFlags.hashCode();
		hashCode = (hashCode * 397) ^ (int) dataLength;
		hashCode = (hashCode * 397) ^ ((data != null) ? SystemArray.wrap(data).hashCode() : 0);
		hashCode = (hashCode * 397) ^ ((imageInfo != null) ? imageInfo.hashCode() : 0);
		return hashCode;
	}

	public ObjectRecord(MetafileRecord context)
	{
		super(context);
	}
}
