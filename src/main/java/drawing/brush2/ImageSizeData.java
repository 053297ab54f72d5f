package drawing.brush2;

import app.wmf.math.ValueConverter;

public class ImageSizeData extends ObjectRecord {
	public CustomLineCap imageInfo;

	/**
	 *32-bit signed valued. Specifies an index of the CustomLineCap object that is to be used to fill the line.
	 */
	public long imageId;

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		ImageSizeData d = (ImageSizeData) obj;
		// Both the cap object and its index must match.
		return ValueConverter.objectsEqual(imageInfo, d.imageInfo) && imageId == d.imageId;
	}

	/**
	 * imageInfo must be non-null; the 4 extra bytes hold imageId.
	 */
	@Override
	public int size() { return imageInfo.size() + 4; }

	@Override
	public int hashCode()
	{
		int hash = (imageInfo != null ? imageInfo.hashCode() : 0);
		hash = 397 * hash ^ (int) imageId;
		return hash;
	}
}
