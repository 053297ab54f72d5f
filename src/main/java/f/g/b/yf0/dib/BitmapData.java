/*
 * Writes a small header (left, width, height and top as 16-bit values, then a depth byte) and the
 * raw bits into memory, then decodes that buffer with BaseImage.fromStream.
 */
package f.g.b.yf0.dib;

import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.imaging.model.CopyableRecord;
import com.aspose.slides.exceptions.InvalidDataException;

/// The BitmapData class.
public class BitmapData extends CopyableRecord
{
	public short left;
	public short width;
	public short height;
	public short top;
	public byte depth;
	public byte[] bits;

	public final RasterImage toBitmap()
	{
		return getBitmap();
	}

	public final RasterImage getBitmap()
	{
		MemoryStream stream = new MemoryStream(0);
		try
		{
			BinaryWriter writer = new BinaryWriter(stream);
			writer.writeInt16(left);
			writer.writeInt16(width);
			writer.writeInt16(height);
			writer.writeInt16(top);
			writer.writeByte(depth);

			// Rows are rounded up to whole 16-bit words: width 10 at depth 1 gives (10+15)>>4 = 1
			// word, or 2 bytes per row, so height 5 needs exactly 10 bytes or the call throws.
			int imageSize = ((((((width * depth + 15) >> 4) << 1)) * height));

			if (bits.length != imageSize)
			{
				throw new InvalidDataException("Invalid Bits length.");
			}
			else
			{
				writer.writeBytes(bits);
			}

			// Rewinds so the decoder starts at the first written byte; the finally block closes
			// the stream even when the length check or decoding throws.
			stream.setPosition(0);
			return (RasterImage)BaseImage.fromStream(stream);
		}
		finally
		{
			stream.close();
		}
	}
}
