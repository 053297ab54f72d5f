/*
 * Detects image formats from raw bytes, reads each format's pixel size and resolution, and
 * rebuilds BMP files from DIB data in a stream. getFormat runs the is* probes in a fixed order and
 * returns the code of the first match; readImageFrame switches on that code to choose a parser,
 * and renderToPng sizes its raster from the resulting frame. Each probe and parser wraps the bytes
 * in its own MemoryStream and releases it in a finally block. detectFormatFromStream numbers
 * formats differently from getFormat.
 */
package f.g.b.yf0.tiff;

import com.aspose.slides.exceptions.NotImplementedException;

import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.image.model.ImageFormat;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.util2.EndianUtil;
import app.util2.Strings;
import app.util2.TableReader;
import app.util2.Units;
import app.text.StringUtils;

public class ImageUtil
{
	/**
	 * Pattern that findGifSignature scans for; the array is public and not final, so every caller
	 * shares its contents.
	 */
	public static byte[] gifSignature = new byte[] { 0x47, 0x49, 0x46, 0x38 };

	/**
	 * readImageFrame switches on indexOf results 11, 12 and 13 for the last three entries, so
	 * inserting or reordering entries breaks PNG chunk parsing.
	 */
	public static final AttributeNames
		imageKeywords = new AttributeNames
	(
		"bmp", "emf", "jpg", "jpeg", "png", "wmf", "pict", "pct", "gif", "tif", "tiff", "IHDR", "pHYs", "IEND"
	);

	/**
	 * Accepts a byte-swapped version word of 0x1101, or 0x0011 followed by 0x02ff; any other value
	 * returns false.
	 */
	public static boolean isPict(byte[] pictData)
	{
		ByteStream stream = new MemoryStream(pictData);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			// skip the picture size and frame
			reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();

			// Look for the magical constant PICT version number
			int rawVersion = reader.readUInt16();
			int version = EndianUtil.swap16(rawVersion) & 0xFFFF;

			switch (version)
			{
			case 0x1101:
				// it's a version 1 PICT
				return true;

			case 0x0011:
				rawVersion = reader.readUInt16();
				version = EndianUtil.swap16(rawVersion) & 0xffff;
				if (version == 0x02ff)
				{
					// it's a version 2 PICT
					break;
				}
				return false;
			default:
				return false;
			}

			return true;
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Returns 1 for an icon, 2 for a placeable WMF, 3 for plain EMF, 4 for EMF+ and 5 for dual
	 * EMF+, otherwise 0, and leaves the stream at position 0.
	 */
	public static int detectFormatFromStream(ByteStream imgStream)
	{
		imgStream.seek(0L);
		long startPos = imgStream.position();
		byte[] signatureData = new byte[512];

		// Only the first 512 bytes are examined; a shorter stream leaves the rest of the zeroed
		// buffer unchanged.
		imgStream.read(signatureData, 0, signatureData.length);
		imgStream.seek(startPos);

		if (isIcon(signatureData))
		{
			return 1;
		}
		if (isWmfPlaceable(signatureData))
		{
			return 2;
		}

		int imgFormat = 0;

		// EMF magic number == 1,
		// and " EMF" signature at offset 40 of the first 512 bytes
		if (isEmf(signatureData))
		{
			ByteStream dummyStream = new MemoryStream(signatureData);

			try
			{
				BinaryReader reader = new BinaryReader(dummyStream);

				// regular EMF header
				reader.readUInt32();
				// The second header dword is used as the offset of the record that follows the
				// header; a record type of 0x46 there starts the EMF+ check.
				long fpOffset = reader.readUInt32();
				reader.stream.seek(fpOffset & 0xFFFFFFFFL);
				long sig = reader.readUInt32();
				if ((sig & 0xFFFFFFFFL) == 0x46)
				{
					reader.readInt32();
					reader.readInt32();

					int emfver = reader.readInt32();
					// "EMF+" identifier followed by record type 0x4001
					if (emfver == 0x2B464D45 && (reader.readUInt16() & 0xFFFF) == 0x4001)
					{
						int flags = reader.readUInt16() & 0xFFFF;
						// bit 0 set: dual EMF+ file
						if ((flags & 1) == 1)
						{
							imgFormat = 5;
						}
						else
						{
							imgFormat = 4;
						}
					}
					else
					{
						imgFormat = 3;
					}
				}
				else
				{
					imgFormat = 3;
				}
			}
			finally
			{
				dummyStream.dispose();
			}
		}

		return imgFormat;
	}

	/**
	 * Handles only APP0 and APP1 segments, returning true when it consumed one and false so the
	 * caller skips any other segment itself. ret[0] is replaced only when a density is found, so
	 * it must hold a value beforehand.
	 */
	public static boolean readJpegDensity(int id, TableReader reader, FloatPoint[] ret)
	{
		int m = id & 0xFFFF;
		if (m == 0xFFE0)
		{
			int segmentLength = reader.readUInt16();

			// APP0 segment: read the density data
			reader.reader.stream.seekRelative(7L, 1);
			short densityUnits = (short)(reader.readUInt8() & 0xFF);

			int xd = reader.readUInt16();
			int yd = reader.readUInt16();

			if (densityUnits == 1)
			{
				// data is dpi
				ret[0] = new FloatPoint(xd & 0xFFFF, yd & 0xFFFF);
			}
			else if (densityUnits == 2)
			{
				// data is dpcm, convert to dpi
				ret[0] = new FloatPoint((float)((xd & 0xFFFF) * 2.54), (float)((yd & 0xFFFF) * 2.54));
			}
			// skip rest of segment
			reader.reader.stream.seekRelative((segmentLength & 0xFFFF) - 14, 1);
			return true;
		}
		else if (m == 0xFFE1)
		{
			// The start is taken before the length field, and that length counts its own two
			// bytes, so the final seek lands just past the segment however much IfdReader
			// consumed.
			long startPosition = reader.reader.stream.position();
			int segmentLength = reader.readUInt16();
			String data = StringUtils.fromChars(reader.readChars(6));

			// if starts with "Exif ..."
			if (StringUtils.startsWith(data, "Exif"))
			{
				// OK, let's see if we can find resolution data here.
				IfdReader ifd = new IfdReader(reader);
				if (ifd.xResolution > 0 && ifd.yResolution > 0)
				{
					ret[0] = new FloatPoint((float)ifd.xResolution, (float)ifd.yResolution);
				}
			}
			// make sure we're in the right place
			reader.reader.stream.seek(startPosition + (segmentLength & 0xFFFF));
			return true;
		}
		return false;
	}

	/**
	 * Searches only data that passes isPng; offset[0] receives the first index where the whole
	 * pattern matches, or -1 if there is none.
	 */
	public static boolean findGifSignature(byte[] data, int[] offset)
	{
		offset[0] = -1;

		if (!isPng(data))
			return false;

		final byte[] pattern = gifSignature;
		int start = 0;
		int end = start + data.length;
		if (data.length < end)
			end = data.length;

		end = end - pattern.length;
		for (int i = start; i <= end; i++)
		{
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j])
				j += 1;

			if (j == pattern.length)
			{
				offset[0] = i;
				break;
			}
		}

		return (offset[0] != -1);
	}

	/**
	 * The reader is rewound after the header is parsed, so the dibSize bytes copied after the
	 * 14-byte file header begin with the DIB header itself.
	 */
	public static byte[] readBmpFileBytes(BinaryReader reader, int dibSize)
	{
		int pos = (int)reader.stream.position();

		BitmapHeader bmp = new BitmapHeader();
		bmp.read(reader);

		reader.stream.seek(pos);

		checkedLength(dibSize, reader.stream.length() - pos);
		int fileSize = 0xE + dibSize;

		byte[] buff = new byte[fileSize];
		ByteStream stream = new MemoryStream(buff);
		try
		{
			BinaryWriter writer = new BinaryWriter(stream);
			// The pixel offset assumes a 14-byte file header and a 40-byte info header: an 8-bit
			// image with colorsUsed 0 gives 1024 + 54 = 1078.
			long bits = ((bmp.getPaletteSize()) + 54) & 0xFFFFFFFFL;
			writer.writeInt16((short)0x4D42);
			writer.writeInt32((int)(fileSize & 0xFFFFFFFFL));
			writer.writeInt16((short)0);
			writer.writeInt16((short)0);
			writer.writeInt32((int)bits);
			writer.output.flush();

			reader.readInto(buff, 14, dibSize);
		}
		finally
		{
			stream.close();
		}

		return buff;
	}

	/**
	 * Builds a BMP from the parsed header, rewritten in the 40-byte layout, then its palette, then
	 * lRead bytes that start dibSize bytes past the original position; a truncated 19-byte header
	 * yields an empty array instead.
	 */
	public static byte[] readDibAsBmp(BinaryReader reader, int dibSize, int lRead)
	{
		int pos = (int)reader.stream.position();

		BitmapHeader bmp = new BitmapHeader();
		bmp.read(reader);

		boolean truncated = bmp.truncated;
		int paletteSize = checkedLength(bmp.getPaletteSize(), reader.stream.length() - reader.stream.position());
		long headerSize = 40 + paletteSize;
		byte[] palette = reader.readBytes(paletteSize);
		// Each length is checked against the bytes left in the stream before any seek or
		// allocation, so a bad size throws IllegalArgumentException instead of reading past the
		// end.
		checkedLength(dibSize, reader.stream.length() - pos);
		checkedLength(lRead, reader.stream.length() - (pos + (long)dibSize));
		reader.stream.seek(pos + dibSize);
		// Example: a 24-bit image has no palette, so with lRead 3000 the file is 14 + 40 + 3000 =
		// 3054 bytes and the pixel data starts at 54.
		int fileSize = checkedLength(14 + headerSize + lRead, Integer.MAX_VALUE);
		byte[] buff = new byte[fileSize];
		ByteStream stream = new MemoryStream(buff);
		try
		{
			BinaryWriter writer = new BinaryWriter(stream);

			// the file header:
			writer.writeInt16((short)0x4D42);
			writer.writeInt32((int)(fileSize & 0xFFFFFFFFL));
			writer.writeInt16((short)0);
			writer.writeInt16((short)0);

			long headerOffset = (14 + headerSize) & 0xFFFFFFFFL;
			writer.writeInt32((int)headerOffset);

			// write the DIB header and the palette
			bmp.write(writer);
			writer.output.write(palette, 0, palette.length);

			writer.output.flush();
			reader.readInto(buff, (int)headerOffset, lRead);

			return truncated ? new byte[0] : buff;
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Returns length as an int when 0 <= length <= available; otherwise it throws
	 * IllegalArgumentException that names the length.
	 */
	private static int checkedLength(long length, long available)
	{
		if (length < 0 || length > available)
			throw new IllegalArgumentException("Image data length is out of range: " + length);
		return (int)length;
	}

	/**
	 * Codes: 0 for unknown or empty data, or when a probe throws a RuntimeException; 1 EMF; 2 icon
	 * or placeable WMF; 3 PICT; 4 JPEG; 5 PNG; 6 BMP; 7 GIF; 8 TIFF. The first probe that matches
	 * wins.
	 */
	public static int getFormat(byte[] rawData)
	{
		try
		{
			if (rawData == null || rawData.length == 0)
				return 0;

			if (isIcon(rawData))
				return 2;

			// wmf placeable
			if (isWmfPlaceable(rawData))
				return 2;

			// Check emf
			if (isEmf(rawData))
				return 1;

			boolean isJpeg = false;
			ByteStream stream1 = new MemoryStream(rawData);
			try
			{
				BinaryReader reader1 = new BinaryReader(stream1);
				int value1 = reader1.readUInt16() & 0xFFFF;
				if ((value1 & 0xFFFFFFFFL) == 0xD8FF)
					isJpeg = true;

				else
					isJpeg = false;
			}
			finally
			{
				stream1.dispose();
			}

			if (isJpeg)
				return 4;

			if (isPng(rawData))
				return 5;

			// BMP and the signature checks above run before PICT, because isPict only looks at a
			// version word at offset 10.
			if (isBmp(rawData))
				return 6;

			// Detect if its a PICT file
			if (isPict(rawData))
				return 3;

			boolean isGif = false;
			ByteStream stream2 = new MemoryStream(rawData);
			try
			{
				BinaryReader reader2 = new BinaryReader(stream2);
				// The mask keeps the first three bytes, read in the reader's byte order.
				int value2 = reader2.readInt32() & 0x00FFFFFF;
				if (value2 == 0x464947) // "GIF"
					isGif = true;

				else
					isGif = false;
			}
			finally
			{
				stream2.dispose();
			}

			if (isGif)
				return 7;

			boolean isTiff = false;
			ByteStream stream3 = new MemoryStream(rawData);
			try
			{
				BinaryReader reader3 = new BinaryReader(stream3);
				// Only the two byte-order bytes are checked, so any data that starts with either
				// pair is treated as TIFF.
				short byteOrder = reader3.readInt16();
				if (byteOrder == 0x4949 || byteOrder == 0x4D4D)
					isTiff = true;

				else
					isTiff = false;
			}
			finally
			{
				stream3.dispose();
			}

			if (isTiff)
				return 8;
		}
		catch (RuntimeException ignored)
		{
			return 0;
		}

		return 0;
	}

	/**
	 * Requires a first dword of 1 and the signature dword at byte offset 40.
	 */
	public static boolean isEmf(byte[] rawData)
	{
		ByteStream stream = new MemoryStream(rawData);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			long value = reader.readUInt32();
			if ((value & 0xFFFFFFFFL) != 0x00000001)
				return false;

			reader.stream.seek(40L);

			return ((reader.readUInt32() & 0xFFFFFFFFL) == 0x464D4520); // ' EMF'
		}
		finally
		{
			stream.dispose();
		}
	}

	/**
	 * Renders data to PNG at a pixel density capped so the raster holds at most 20 * 1024 * 1024
	 * pixels, and returns the PNG bytes.
	 */
	public static byte[] renderToPng(byte[] data)
	{
		ImageFrame info = readImageFrame(data);

		// An axis with a zero value takes the other axis's value, and 96 is used when both are
		// zero.
		FloatSize scale = new FloatSize((float)info.dpiX, (float)info.dpiY);

		// In case of empty bounds image
		if (scale.height == 0f)
		{
			if (scale.width != 0f)
			{
				scale = new FloatSize(scale.width, scale.width);
			}
		}
		else if (scale.width == 0f)
		{
			scale = new FloatSize(scale.height, scale.height);
		}

		if (scale.height == 0f && scale.width == 0f)
		{
			scale = new FloatSize(96f, 96f);
		}

		FloatSize dpi = scale.copy();
		final int max = 20 * 1024 * 1024;

		BaseImage source = BaseImage.fromStream(new MemoryStream(data));
		try
		{
			// Starts at 300 and halves with integer division until the raster fits. A 10000 by
			// 10000 source at 96 dpi is still too large at 300, 150 and 75; at 37 it gives about
			// 3854 by 3854, about 14.9 million pixels.
			int sizePixels = 300;
			int widthPixels;
			int heightPixels;
			do
			{
				float dpiYInternal = sizePixels / dpi.height;
				float dpiXInternal = sizePixels / dpi.width;

				widthPixels = ObjectConverter.toInt32(source.getSize().width * dpiXInternal, 13);
				heightPixels = ObjectConverter.toInt32(source.getSize().height * dpiYInternal, 13);
				if (widthPixels * heightPixels > max)
				{
					sizePixels /= 2;
				}
				else
				{
					break;
				}
			}
			while (true);
			BaseImage bm = new RasterImage(widthPixels, heightPixels, 2498570);
			try
			{
				bm.setResolution((float)sizePixels, (float)sizePixels);
				Graphics g = Graphics.create(bm);
				try
				{
					g.setRenderingMode(7);
					g.drawImageAt(source, 0, 0);
				}
				finally
				{
					g.dispose();
				}

				ByteStream stream = new MemoryStream(0);
				try
				{
					bm.saveAs(stream, ImageFormat.getPng());
					return Strings.readAll(stream);
				}
				finally
				{
					stream.close(true);
				}
			}
			finally
			{
				bm.frames.dispose();
			}
		}
		finally
		{
			source.dispose();
		}
	}

	/**
	 * EMF, icon and placeable WMF (codes 1 and 2) throw NotImplementedException, and unknown data
	 * gets a 100 by 100 frame at 96 dpi.
	 */
	public static ImageFrame readImageFrame(byte[] data)
	{
		int fmt = getFormat(data);

		switch (fmt)
		{
		case 1:
		case 2:
			throw new NotImplementedException();
		case 3: // PICT
			ByteStream stream0 = new MemoryStream(data);
			try
			{
				BinaryReader reader = new BinaryReader(stream0);
				// Skips the size word; the frame rectangle follows as top, left, bottom and right,
				// each byte-swapped.
				reader.readUInt16();
				int top = EndianUtil.swap16(reader.readUInt16()) & 0xffff;
				int left = EndianUtil.swap16(reader.readUInt16()) & 0xffff;
				int bottom = EndianUtil.swap16(reader.readUInt16()) & 0xffff;
				int right = (EndianUtil.swap16(reader.readUInt16())) & 0xffff;

				int width = right - left;
				int widthUnit = Units.pointsToEmu((double)width);
				int height = bottom - top;
				// Height is converted to EMU at 12700 per point, so the resolution comes out as
				// points per inch: a height of 72 becomes 914400 EMU, one inch, which gives 72; a
				// zero size leaves 0, which ImageFrame replaces with 96.
				int heightUnit = Strings.roundToInt(height * 12700.0);

				double phys_x = 0;
				double phys_y = 0;

				if (widthUnit != 0)
				{
					phys_x = (double)width / Units.emuToInches(widthUnit);
				}
				if (heightUnit != 0)
				{
					phys_y = (double)height / Units.emuToInches(heightUnit);
				}

				return new ImageFrame(left, top, width, height, phys_x, phys_y);
			}
			finally
			{
				stream0.close();
			}
		case 4: // JPEG
			ByteStream stream1 = new MemoryStream(data);
			try
			{
				TableReader reader1 = new TableReader(stream1);
				reader1.readUInt16();
				int id = reader1.readUInt16();

				FloatPoint physSize = FloatPoint.empty.duplicate();

				while (true)
				{
					int m = id & 0xFFFF;
					// SOF markers run from 0xFFC0 to 0xFFCF except 0xFFC4 and 0xFFCC; the 3
					// skipped bytes are the length and precision, and height comes before width.
					if ((m & 0xFFF0) == 0xFFC0 && (m != 0xFFC4 && m != 0xFFCC)) // got SOF, finished
					{
						stream1.seekRelative(3L, 1);

						int height = reader1.readUInt16() & 0xFFFF;
						int width = reader1.readUInt16() & 0xFFFF;

						return ImageFrame.create(width, height, physSize.getX(), physSize.getY());
					}

					FloatPoint[] res =
					{
						physSize
					};
					boolean handled = readJpegDensity(id, reader1, res);
					// readJpegDensity may replace res[0] with a new point, so copying its values
					// back carries an APP0 or Exif density through to the SOF frame.
					physSize.setX(res[0].getX());
					physSize.setY(res[0].getY());

					if (!handled)
					{
						// Other segments are skipped by their length, which counts its own two
						// bytes.
						int len = reader1.readUInt16() & 0xFFFF;
						stream1.seekRelative(len - 2, 1);
					}

					id = reader1.readUInt16();
				}
			}
			finally
			{
				stream1.dispose();
			}
		case 5: // PNG
			ByteStream stream2 = new MemoryStream(data);
			try
			{
				BinaryReader reader2 = new BinaryReader(stream2);

				int width = 0, height = 0;
				boolean complete = false;

				double phys_x = 0;
				double phys_y = 0;

				// Skips the 8-byte signature; each chunk is then a big-endian length, a 4-byte
				// type, the data and a 4-byte CRC.
				stream2.seek(8L);

				while (!complete)
				{
					if (stream2.position() < stream2.length())
					{
						long csize = EndianUtil.swap32(reader2.readUInt32());

						char[] data2 = new char[4];
						for (int i = 0; i < 4; i++)
						{
							data2[i] = (char)(reader2.readByte() & 0xFF);
						}

						String kwd = StringUtils.fromChars(data2);

						switch (imageKeywords.indexOf(kwd))
						{
						case 11: // IHDR
							width = (int)EndianUtil.swap32(reader2.readInt32() & 0xffffffffL);
							height = (int)EndianUtil.swap32(reader2.readInt32() & 0xffffffffL);
							// Stepping back to the start of the chunk data lets the shared skip of
							// length plus CRC below land on the next chunk.
							stream2.seekRelative(-8L, 1); // Step back a bit
							break;
						case 12: // pHYs
							int xval = (int)EndianUtil.swap32(reader2.readUInt32());
							int yval = (int)EndianUtil.swap32(reader2.readUInt32());
							byte aval = (byte)(reader2.readByte() & 0xFF);

							// A unit byte of 1 means pixels per meter, so 3780 becomes about 96.01
							// dpi; any other unit leaves 0, which ImageFrame turns into 96.
							if ((short)aval == 1)
							{
								// data is dpm, convert to dpi
								phys_x = toInches(xval);
								phys_y = toInches(yval);
							}
							// falls through: parsing stops after pHYs
						case 13: // IEND
							complete = true;
							break;
						default:
						}
						// Length plus 4 skips the data and the CRC; the mask keeps the length
						// unsigned.
						stream2.seekRelative(((csize & 0xFFFFFFFFL) + 4) & 0xFFFFFFFFL, 1);

					}
					else
					{
						complete = true;
					}
				}

				return ImageFrame.create(width, height, phys_x, phys_y);
			}
			finally
			{
				stream2.dispose();
			}
		case 6: // BMP
			ByteStream stream3 = new MemoryStream(data);
			try
			{
				// Skips the 14-byte file header; a negative height marks a top-down bitmap, hence
				// the absolute value, and 2835 pixels per meter gives about 72 dpi.
				stream3.seek(14L);
				BinaryReader reader3 = new BinaryReader(stream3);
				BitmapHeader bmp = new BitmapHeader();
				bmp.read(reader3);
				return ImageFrame.create(bmp.width, ValueConverter.absInt(bmp.height), toInches(bmp.xPixelsPerMeter), toInches(bmp.yPixelsPerMeter));
			}
			finally
			{
				stream3.close();
			}
		case 7: // GIF
			ByteStream stream4 = new MemoryStream(data);
			try
			{
				// The logical screen size follows the 6-byte header; GIF stores no resolution, so
				// passing 0 leads to the 96 dpi default.
				stream4.seek(6L);
				BinaryReader reader4 = new BinaryReader(stream4);
				int width = reader4.readUInt16() & 0xFFFF; // Width of the Logical Screen
				int height = reader4.readUInt16() & 0xFFFF; // Height of the Logical Screen
				return ImageFrame.create(width, height, 0, 0);
			}
			finally
			{
				stream4.close();
			}
		case 8: // TIFF
			TableReader reader = new TableReader(new MemoryStream(data));
			IfdReader ifd = new IfdReader(reader);

			long imageWidth = ifd.imageWidth;
			// A zero width or height from the IFD falls back to 100; resolutions pass through
			// unchanged, and ImageFrame turns zero ones into 96.
			int width = (imageWidth & 0xFFFFFFFFL) != 0 ? (int)imageWidth : 100;

			long imageHeight = ifd.imageHeight;
			int height = (imageHeight & 0xFFFFFFFFL) != 0 ? (int)imageHeight : 100;

			double phys_x = ifd.xResolution;
			double phys_y = ifd.yResolution;

			return ImageFrame.create(width, height, phys_x, phys_y);
		default:
			return ImageFrame.create(100, 100, 96, 96);
		}
	}

	/**
	 * Checks the signature, that a nonzero file size is not below the pixel offset, a header size
	 * of 12 or at least 16, exactly one plane, and a bit count of 1, 4, 8, 16, 24 or 32.
	 */
	public static boolean isBmp(byte[] rawData)
	{
		ByteStream stream = new MemoryStream(rawData);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			int value = reader.readUInt16();
			if ((value & 0xFFFF & 0xFFFFFFFFL) != 0x4D42)
				return false;

			long unused0 = reader.readUInt32();
			reader.readUInt32();

			long headerStart = reader.readUInt32();
			long sizeOfBmp = unused0 & 0xFFFFFFFFL;
			if (sizeOfBmp != 0 && (headerStart & 0xFFFFFFFFL) > sizeOfBmp)
				return false;

			long headerSize = reader.readUInt32();
			boolean isOS2Size = (headerSize == 12);
			if (!(isOS2Size || (headerSize & 0xFFFFFFFFL) >= 16))
				return false;

			// A 12-byte core header packs 16-bit width and height into one dword; larger headers
			// use two 32-bit dimensions.
			if (isOS2Size)
			{
				reader.readUInt32();
			}
			else
			{
				reader.readInt32();
				reader.readInt32();
			}

			if ((reader.readUInt16() & 0xFFFF & 0xFFFFFFFFL) != 1)
				return false;

			long bpp = reader.readUInt16() & 0xFFFF & 0xFFFFFFFFL;
			if (!(bpp == 1 || bpp == 4 || bpp == 8 || bpp == 16 || bpp == 24 || bpp == 32))
				return false;

			return true;
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Accepts a first word of 0 or 1 and a second word of 9, then skips 12 bytes and requires the
	 * word at offset 16 to be zero.
	 */
	public static boolean isIcon(byte[] rawData)
	{
		ByteStream stream = new MemoryStream(rawData);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			short reserved = reader.readInt16();
			if (reserved != 0 && reserved != 1)
				return false;

			int imgCount = reader.readInt16();
			if (imgCount != 9)
				return false;

			reader.readInt16();

			reader.readInt32();

			reader.readInt16();

			reader.readInt32();
			reserved = reader.readInt16();
			return reserved == 0;
		}
		finally
		{
			stream.dispose();
		}
	}

	public static Graphics loadImage(BaseImage image)
	{
		return Graphics.create(image);
	}

	public static boolean isWmfPlaceable(byte[] rawData)
	{
		// Magic value of 0x9AC6CDD7L for Placeable Wmf files!
		ByteStream stream = new MemoryStream(rawData);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			final long magic = 0x9AC6CDD7L;
			long dwKey = reader.readUInt32();
			if ((dwKey & 0xFFFFFFFFL) != magic)
				return false;

			short hWmf = reader.readInt16();
			return hWmf == 0;
		}
		finally
		{
			stream.dispose();
		}
	}

	/**
	 * Divides by inches per meter, turning a per-meter count into a per-inch one: 3780 gives about
	 * 96.01.
	 */
	public static double toInches(int value)
	{
		return value / 39.37007874015748;
	}

	/**
	 * Reads only the first eight bytes, as two dwords in the reader's byte order, and compares
	 * them with the two constants.
	 */
	public static boolean isPng(byte[] rawData)
	{
		ByteStream stream = new MemoryStream(rawData);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			final long magic = 0x474E5089L;
			long dwKey = reader.readUInt32();
			if ((dwKey & 0xFFFFFFFFL) != magic)
				return false;

			final long innerMagic = 0x0A1A0A0DL;
			return ((reader.readUInt32() & 0xFFFFFFFFL) == innerMagic);
		}
		finally
		{
			stream.dispose();
		}
	}
}
