package metafile.emfplus.records;

import app.graphics.enums.ImageDataType;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Image object: the version, an image type and the image data it describes.
 */
public final class ImageObject extends Versioned
{
	/// <summary>
	/// An ImageData object that defines either a bitmap or a metafile image. 
	/// </summary>
	public ImageData imageData;

	/// <summary>
	/// An unsigned 32-bit integer that defines the type of the object in the ImageData field of the ImageObject object. 
	/// </summary>
	public long imageType;

	@Override public boolean equals(Object other)
	{
		if (ValueConverter.referenceEquals(null, other))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, other))
		{
			return true;
		}
		if (ObjectConverter.isInstanceOfType(other, ImageObject.class))
		{
			ImageObject meta = (ImageObject) other;
			return ValueConverter.objectsEqual(this.version, meta.version) &&
				ValueConverter.objectsEqual(this.imageData, meta.imageData) &&
				this.imageType == meta.imageType;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 4 + 4 bytes of header plus imageData's size. imageData must be non-null here, although
	 * equals and hashCode accept null.
	 */
	@Override public int size()
	{
		int size = 4 + 4;
		return size + this.imageData.size();
	}

	@Override public int hashCode()
	{
		// Starts from the Versioned hash; imageType is truncated to 32 bits.
		int hashCode = super.hashCode();
		hashCode = 397 * hashCode ^ (this.imageData != null ? this.imageData.hashCode() : 0);
		hashCode = 397 * hashCode ^ (int) this.imageType;
		return hashCode;
	}

	@Override public String toString()
	{
		// imageType is shown through the ImageDataType names.
		return StringUtils.format(
			"{0}, ImageData: {1}, Type: {2}",
			super.toString(), this.imageData, EnumFormatter.formatEnum(ImageDataType.class, this.imageType));
	}
}
