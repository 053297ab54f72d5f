package drawing.brush2;

import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.enums.ImageDataType;

/**
 * <p>An ImageObject is a ObjectRecord that specifies the ImageData and ImageType of an image.</p>
 * 
 */
public final class ImageObject extends VersionData {

	/**
	 * An ImageDataBase object that specifies the image data.
	 */
	public ImageDataBase imageData;

	/**
	 * An ImageDataType enumeration that specifies the type of image.
	 */
	public long imageType;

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
		if (!(ObjectConverter.isInstanceOfType(obj, ImageObject.class))) return false;
		ImageObject o = (ImageObject) obj;
		// Equality also compares version, which comes from VersionData.
		return !(!(ValueConverter.objectsEqual(version, o.version)) || !(ValueConverter.objectsEqual(imageData, o.imageData)) || imageType != o.imageType);
	}

	/**
	 * 8 fixed bytes come before the image data. imageData must be non-null here, although hashCode
	 * tolerates null.
	 */
	@Override
	public int size() { return 8 + imageData.size(); }

	@Override
	public int hashCode()
	{
		// The hash starts from the hash of the VersionData part.
		int hash = super.hashCode();
		hash = 397 * hash ^ (imageData == null ? 0 : imageData.hashCode());
		hash = 397 * hash ^ (int) imageType;
		return hash;
	}

	@Override
	public String toString() {
		return StringUtils.format("{0}, ImageData: {1}, Type: {2}", super.toString(), imageData, EnumFormatter.formatEnum(ImageDataType.class, imageType));

	}
}
