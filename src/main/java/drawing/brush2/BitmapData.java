/*
 * Describes a bitmap record whose pixel bytes come from a wrapped source, and turns them into a
 * raster image. getImage either passes the request to the source or builds an image of the stated
 * width, height and pixel format. In the second case it copies the source's chunks into that
 * image's pixel buffer, up to the length getPixelBufferLength computes. Equality, hashing and the
 * size count cover the source and all five numeric fields.
 */
package drawing.brush2;

import f.g.b.yf0.drawing.Graphics;
import f.g.b.yf0.drawing.ImageGraphics;
import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import f.g.b.yf0.enums.BitmapDataType;
import f.g.b.yf0.enums.PixelFormat;
import app.image.model.BitmapInfo;
import app.util.refs.ArrayUtil;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.Guid;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

//------------------------------------------------------------------------------------------------------------------------
public final class BitmapData extends ImageDataBase
{
	public int height;
	public long pixelFormat;
	public int stride;
	public long type;
	public int width;
	/**
	 * Must be set before size, getBytes or getImage run, since they call into it directly; equals
	 * and hashCode accept null.
	 */
	public ImageDataBase source;

	@Override
	public boolean equals(Object o)
	{
		if (ValueConverter.referenceEquals(null, o))
			return false;
		if (ValueConverter.referenceEquals(this, o))
			return true;
		if (ObjectConverter.isInstanceOfType(o, BitmapData.class))
		{
			BitmapData r = (BitmapData)o;
			return ((ValueConverter.objectsEqual(this.source, r.source) && this.height == r.height && this.pixelFormat == r.pixelFormat && this.stride == r.stride && this.type == r.type && this.width == r.width) ?
				true : false);
		}
		return false;
	}

	@Override
	public int size()
	{
		// Counts each of the five numeric fields as 4 bytes, so a 100-byte source gives 120.
		return this.source.size() + 4 + 4 + 4 + 4 + 4;
	}

	@Override
	public int hashCode()
	{
		return (((((((this.source != null) ? this.source.hashCode() : 0) * 397 ^ this.height) * 397 ^ (int) this.pixelFormat) * 397 ^ this.stride) * 397 ^ (int) this.type) * 397 ^ this.width);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("[BitmapData: {0}, Height: {1}, PixelFormat: {2}, Stride: {3}, Type: {4}, Width: {5}]", this.source, this.height, EnumFormatter.formatEnum(PixelFormat.class, this.pixelFormat), this.stride, EnumFormatter.formatEnum(BitmapDataType.class, this.type), this.width);
	}

	@Override
	public RasterImage getImage()
	{
		// Type 1 hands back the source's image and ignores width, height and format.
		if (this.type == 1L)
			return this.source.getImage();
		ImageData imageData = ObjectConverter.castOrNull(this.source, ImageData.class);
		RasterImage image = new RasterImage(this.width, this.height, (int)this.pixelFormat);
		if (((int)this.pixelFormat & 0x10000) == 0x10000)
		{
			Color2[] palette = new Color2[0];
			for (int i = 0; i < (imageData.header.count & 0xffffffffL); ++i)
			{
				imageData.header.entries[i].toColor().copyTo(palette[i]);
			}
		}

		BitmapInfo pixels = image.getPixels(new IntRectangle(0, 0, this.width, this.height), 2, (int)this.pixelFormat);
		Guid buffer = pixels.data;
		// Limits copying to the padded pixel area, so chunk bytes past that length are dropped.
		long remaining = this.getPixelBufferLength();
		for (int i = 0; i < imageData.chunks.length; ++i)
		{
			// The last chunk is clipped to what remains, and a zero or negative remainder ends the
			// loop.
			int count = (int)Math.min((long)imageData.chunks[i].length, Math.max(remaining, 0L));
			if (count <= 0)
				break;
			ArrayUtil.copy(imageData.chunks[i], 0, buffer, count);
			// Moves the write position past the bytes just copied so the next chunk lands right
			// after them.
			buffer = new Guid(buffer.toLong() + count);
			remaining -= count;
		}

		image.addFrame(pixels);
		return image;
	}

	private long getPixelBufferLength()
	{
		// Non-positive width or height gives 0, which makes getImage copy nothing.
		if (this.width <= 0 || this.height <= 0)
			return 0L;
		// Bits per pixel are read from bits 8 to 15 of the pixel format.
		long bitsPerPixel = ((int)this.pixelFormat >> 8) & 0xff;
		// Rows are padded to a multiple of 4 bytes: width 10 at 24 bits gives (240 + 31) / 32 * 4
		// = 32 bytes, so height 5 needs 160.
		long rowLength = ((long)this.width * bitsPerPixel + 31L) / 32L * 4L;
		return rowLength * this.height;
	}

	@Override
	public byte[] getBytes()
	{
		return this.source.getBytes();
	}

	@Override
	public Graphics getImageData()
	{
		// Builds a fresh image on every call.
		return new ImageGraphics(this.getImage());
	}
}
