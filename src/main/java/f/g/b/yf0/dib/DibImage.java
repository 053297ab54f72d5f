/*
 * Holds a DIB header, an optional color table and pixel bytes, and turns them into a complete
 * bitmap file image. toFileBytes fills in a default table for 1-bit and 8-bit images that have
 * none, prepends the 14-byte file header and writes everything into one array. toBitmap decodes
 * that array, and if decoding throws it returns a blank raster sized from the header instead.
 * Because toFileBytes may assign colorTable, calling it changes this object.
 */
package f.g.b.yf0.dib;

import app.util.refs.ArrayUtil;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.RasterImage;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.wmf.math.ValueConverter;
import app.imaging.model.ColorPalette;
import app.imaging.model.CopyableRecord;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentException;

/// The DibImage class.
public class DibImage extends CopyableRecord
{
	/// A DIB header.
	public DibHeader header;
	/// The color table bytes.
	public byte[] colorTable;
	/// A sequence of pixels.
	public byte[] pixelData;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}

		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		final DibImage other = (DibImage)obj;
		return ValueConverter.objectsEqual(header, other.header) && app.chart2.ArrayUtil.equalsBytes(colorTable, other.colorTable) && app.chart2.ArrayUtil.equalsBytes(pixelData, other.pixelData);
	}

	public final byte[] toFileBytes(ColorPalette palette)
	{
		// header.reserved holds the bit count; a 1-bit image without a table gets two 4-byte
		// entries in blue, green, red, zero order: black, then white.
		if (header.reserved == 1 && (colorTable == null || colorTable.length == 0) && header.reserved == 1)
		{
			colorTable = new byte[] { 0x00, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, 0x00 };
		}

		if (header.reserved == 8 && (colorTable == null || colorTable.length == 0))
		{
			if (palette != null)
			{
				// Each palette color becomes four bytes in blue, green, red, zero order; with a
				// null palette the table stays empty and nothing is written for it.
				colorTable = new byte[palette.colors.length * 4];
				for (int i = 0, j = 0; i < (palette.colors.length * 4); i += 4, j++)
				{
					Color2 c = palette.colors[j].copy();
					colorTable[i] = c.getBlue();
					colorTable[i + 1] = c.getGreen();
					colorTable[i + 2] = c.getRed();
					colorTable[i + 3] = 0;
				}
			}
		}

		int colorTableSize = (colorTable != null) ? colorTable.length : 0;
		// Both the pixel offset and the file size count the 14-byte file header. A 40-byte header
		// with an 8-byte table gives offset 62, and 32 pixel bytes then give size 94. header.write
		// must emit exactly headerSize bytes for these numbers to line up.
		long offset = 14 + header.headerSize + colorTableSize;
		int fileSize = 14 + (int)header.headerSize + colorTableSize + pixelData.length;

		// The stream writes straight into result, so the returned array is the buffer just filled.
		byte[] result = new byte[fileSize];
		ByteStream message = new MemoryStream(result);

		try
		{
			BinaryWriter writer = new BinaryWriter(message);
			try
			{
				// "BM" file signature
				writer.writeInt16((short)0x4D42);
				writer.writeInt32(fileSize);
				writer.writeInt16((short)0);
				writer.writeInt16((short)0);
				writer.writeInt32((int)offset);

				header.write(writer);

				if (colorTableSize > 0)
				{
					writer.writeBytes(colorTable);
				}

				writer.writeBytes(pixelData);
			}
			finally
			{
				writer.close();
			}

		}
		finally
		{
			message.close();
		}
		return result;
	}

	public final RasterImage toBitmap(ColorPalette palette)
	{
		try
		{
			byte[] fileBytes = this.toFileBytes(palette);
			MemoryStream message = new MemoryStream(fileBytes);

			return (RasterImage)BaseImage.fromStream(message);
		}
		catch (RuntimeException ex)
		{
			DebugLog.warn("Error:Unable to convert DIB to Bitmap");
			Object transparent = RasterImage.defaultColor;
			int width;
			// Width and height come from whichever header type is present; a header of any other
			// type throws ArgumentException from inside the handler, which replaces the original
			// failure.
			if (ObjectConverter.isInstanceOfType(header, Dimensions.class))
			{
				width = ObjectConverter.castOrNull(header, Dimensions.class).width & 0xFFFF;
			}
			else
			{
				if (!ObjectConverter.isInstanceOfType(header, BitmapInfoHeader.class))
				{
					throw new ArgumentException("Unknown Header type.");
				}
				width = ObjectConverter.castOrNull(header, BitmapInfoHeader.class).widthPixels;
			}
			int height;
			if (ObjectConverter.isInstanceOfType(header, Dimensions.class))
			{
				height = ObjectConverter.castOrNull(header, Dimensions.class).height & 0xFFFF;
			}
			else
			{
				if (!ObjectConverter.isInstanceOfType(header, BitmapInfoHeader.class))
				{
					throw new ArgumentException("Unknown Header type.");
				}
				height = ObjectConverter.castOrNull(header, BitmapInfoHeader.class).heightPixels;
			}

			// heightPixels may be negative, so its magnitude is used for the blank image.
			int absHeight = ValueConverter.abs(height);

			RasterImage bitmap = new RasterImage(width, absHeight, 2498570);
			return bitmap;
		}
	}

	@Override
	public int hashCode()
	{
		final int prime = 397;
		int result = (header != null ? header.hashCode() : 0);
		result = result * prime ^ (colorTable != null ? SystemArray.wrap(colorTable).hashCode() : 0);
		result = result * prime ^ (pixelData != null ? SystemArray.wrap(pixelData).hashCode() : 0);
		return result;
	}
}
