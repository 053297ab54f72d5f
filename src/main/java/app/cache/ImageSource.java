package app.cache;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.cache2.Sized;
import app.drawing3.BaseImage;
import app.registry.ObjectConverter;
import app.text.StyleGuid;

/// Represents in memory image data. 
/// Prefers byte array to image instance in the case
/// when both are present.
public final class ImageSource implements Sized {
	public BaseImage source;
	public byte[] bytes;
	public final String name;

	/// Initializes a new instance of the ImageSource class.
	/// @param baseImage Image object.
	public ImageSource(BaseImage baseImage) {
		this.source = baseImage;
		// A new name is generated for every instance, so two sources over identical data never
		// share a name.
		name = computeName();
	}

	/// Initializes a new instance of the ImageSource class.
	/// @param baseImage Image object.
	/// @param rawBytes Raw PNG, JPEG or GIF image.
	public ImageSource(BaseImage baseImage, byte[] rawBytes) {
		source = baseImage;
		bytes = rawBytes;
		name = computeName();
	}

	/// Initializes a new instance of the ImageSource class.
	/// @param rawBytes Raw PNG, JPEG or GIF image.
	public ImageSource(byte[] rawBytes) {
		bytes = rawBytes;
		name = computeName();
	}

	/// @return True if the image source is set.
	public final boolean hasSource() {
		return source != null;
	}

	/// @return True if the image has raw data.
	public final boolean hasBytes() {
		return bytes != null;
	}

	/// Gets image source instance.
	/// @return Image source instance.
	/// @throws InvalidOperationException if no image source is set.
	public final BaseImage getSource() {
		if (!hasSource()) {
			throw new InvalidOperationException();
		}

		return source;
	}

	/// Gets a size of this memory image. 
	/// @return Image size in bytes.
	@Override
	public final long size() {
		// Raw bytes take precedence, so an instance holding both an image and bytes reports the
		// encoded length.
		if (hasBytes()) {
			return ObjectConverter.toUInt64(bytes.length, 9);
		}

		if (hasSource()) {
			// Without bytes the size is the pixel count, so a 100x50 image gives 5000.
			int height = source.getHeight();
			return ObjectConverter.toUInt64(source.getWidth() * height, 9);
		}

		// An instance with neither bytes nor an image reports zero.
		return 0;
	}

	/// Gets raw PNG, JPEG or GIF image data.
	/// @return Raw PNG, JPEG or GIF data.
	/// @throws InvalidOperationException if no raw data is set.
	public final byte[] getBytes() {
		if (!hasBytes()) {
			throw new InvalidOperationException();
		}

		return bytes;
	}

	/// Generates globally unique name for this data instance.
	/// @return Globally unique name.
	public final String computeName() {
		return StyleGuid.newGuid().toString("N");
	}
}
