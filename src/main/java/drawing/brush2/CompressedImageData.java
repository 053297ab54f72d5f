/*
 * Wraps an encoded image held as raw bytes. The bytes are returned as they are, counted for size,
 * compared by content and hashed, and getImage decodes them through a memory stream into a raster
 * image.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import f.g.b.yf0.drawing.Graphics;
import f.g.b.yf0.drawing.ImageGraphics;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public final class CompressedImageData extends ImageDataBase
{
	public byte[] imageBytes;

	@Override
	public int size()
	{
		// Null bytes count as size 0.
		return (this.imageBytes != null) ? this.imageBytes.length : 0;
	}

	@Override
	public int hashCode()
	{
		return (this.imageBytes != null) ? ((Object)SystemArray.wrap(this.imageBytes)).hashCode() : 0;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("CompressedImageData: {0}", new Object[]{this.imageBytes});
	}

	@Override
	public RasterImage getImage()
	{
		// The decoded image is cast to RasterImage, so the bytes must hold a format that BaseImage
		// decodes to that class.
		return (RasterImage)BaseImage.fromStream(new MemoryStream(this.imageBytes));
	}

	@Override
	public byte[] getBytes()
	{
		// Returns the held array itself, so a caller's changes to it show up in this record.
		return this.imageBytes;
	}

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, CompressedImageData.class))
		{
			CompressedImageData r = (CompressedImageData)o;
			return ((ArrayUtil.equalsBytes(this.imageBytes, r.imageBytes)) ?
				true : false);
		}
		return false;
	}

	@Override
	public Graphics getImageData()
	{
		// Decodes the bytes again on each call.
		return new ImageGraphics(this.getImage());
	}
}
