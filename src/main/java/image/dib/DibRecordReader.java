/*
 * Reads a device-independent bitmap held inside a record that starts at offset and spans size
 * bytes of the reader's stream. readImage relies on the layout fields set by the seven-argument
 * constructor: it seeks to the data block, parses a core or info header, reads the rest of that
 * block as a color table, then seeks to the pixel bytes. readBitmap parses the header at the
 * current position, validates bit count and compression, derives the pixel length, and treats the
 * bytes between header and pixels as the color table.
 */
package image.dib;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidDataException;

import font.charset.BitmapBitCounts;
import font.charset.BitmapCompressionConstants;
import f.g.b.yf0.dib.BitmapInfoHeader;
import f.g.b.yf0.dib.DibHeader;
import f.g.b.yf0.dib.DibImage;
import f.g.b.yf0.dib.Dimensions;
import app.io2.BinaryReader;
import app.wmf.math.ValueConverter;
import app.imaging.model.CopyableRecord;
import app.registry.ObjectConverter;
import app.wmf.lookup.TypeCache;
import app.text.EnumBase;

/// The DibRecordReader class.
public class DibRecordReader extends DibRecord
{
	/**
	 * Absolute stream position of the record start; every other offset is added to it.
	 */
	public final long offset;
	public final int size;
	/**
	 * dataOffset marks the start of the header and color-table block and dataSize its length, both
	 * relative to offset and read as unsigned 32-bit.
	 */
	public long dataOffset;
	public long dataSize;
	/**
	 * nextOffset is where the pixel bytes start, relative to offset; dataLength is how many of
	 * them to read.
	 */
	public long nextOffset;
	public long dataLength;
	/**
	 * Chooses how readImage rounds the color table: 0 rounds down to a multiple of 4 bytes, 1 to a
	 * multiple of 2, and any other value reads no table.
	 */
	public int layout;

	public final DibImage readImage(BinaryReader reader)
	{

		int length;
		// length is what remains of the record from the current position: offset 100, size 50 and
		// position 120 give 30. Zero returns null, and a negative value throws below.
		if ((length = (int)((offset + size) - reader.stream.position())) > 0)
		{
			if ((dataSize & 0xFFFFFFFFL) > 0)
			{
				reader.stream.seek((offset + (dataOffset & 0xFFFFFFFFL)), 0);

				DibImage ret = new DibImage();

				long headerSize = reader.readUInt32();
				reader.stream.seek((offset + (dataOffset & 0xFFFFFFFFL) + (4)), 0);

				DibHeader header;
				// a 12-byte header is the short core header
				if ((headerSize & 0xFFFFFFFFL) == 12L)
				{
					Dimensions imageHeader = new Dimensions();
					header = imageHeader;

					imageHeader.headerSize = headerSize;
					imageHeader.width = reader.readUInt16();
					imageHeader.height = reader.readUInt16();
					imageHeader.setPlanes(reader.readUInt16());
					imageHeader.reserved = reader.readUInt16() & 0xFFFF;

					ValueConverter.abs(imageHeader.height & 0xFFFF);
				}
				else
				{
					BitmapInfoHeader imageHeader = new BitmapInfoHeader();
					header = imageHeader;

					imageHeader.headerSize = headerSize;
					// Width must be positive and height non-zero; a negative height is accepted.
					if ((imageHeader.widthPixels = reader.readInt32()) <= 0)
					{
						throw new ArgumentException("This value MUST be positive.");
					}

					if ((imageHeader.heightPixels = reader.readInt32()) == 0)
					{
						throw new ArgumentException("This value MUST NOT be zero.");
					}

					header.setPlanes(reader.readUInt16());
					header.reserved = reader.readUInt16() & 0xFFFF;
					imageHeader.compression = reader.readUInt32() & 0xFFFFFFFFL;
					imageHeader.imageSize = reader.readUInt32();
					imageHeader.xPelsPerMeter = reader.readInt32();
					imageHeader.yPelsPerMeter = reader.readInt32();
					imageHeader.colorUsed = reader.readUInt32();
					imageHeader.colorImportant = reader.readUInt32();

					switch ((int)imageHeader.compression)
					{
						case 0:
						case 3:
						case 11:
							ValueConverter.abs(imageHeader.heightPixels);
							break;
					}
				}

				// Counts the bytes left in the data block after the header, and only more than 3
				// are read as a table. With dataSize 100 and a 40-byte header, 60 remain. If 62
				// remained, layout 0 would read 60 and layout 1 would read 62.
				if ((int)((dataSize & 0xFFFFFFFFL) - ((reader.stream.position() - (offset + (dataOffset & 0xFFFFFFFFL))) & 0xFFFFFFFFL)) > 3)
				{
					switch (layout)
					{
						case 0:
							ret.colorTable = reader.readBytes((((int)((dataSize & 0xFFFFFFFFL) - ((reader.stream.position() - (offset + (dataOffset & 0xFFFFFFFFL))) & 0xFFFFFFFFL))) & ~3));
							break;
						case 1:
							ret.colorTable = reader.readBytes((((int)((dataSize & 0xFFFFFFFFL) - ((reader.stream.position() - (offset + (dataOffset & 0xFFFFFFFFL))) & 0xFFFFFFFFL))) & ~1));
							break;
						default:
							ret.colorTable = reader.readBytes(0);
							break;
					}
				}

				reader.stream.seek(offset + (0xFFFFFFFFL & nextOffset), 0);
				ret.header = header;

				// Rejects a negative length or pixels that end past the record: nextOffset 80 plus
				// dataLength 40 is 120, which exceeds a size of 100.
				if (dataLength < 0 || (dataLength > 0 && (0xFFFFFFFFL & nextOffset) + dataLength > (size & 0xFFFFFFFFL)))
				{
					throw new ArgumentException("The bitmap data exceeds the record size.");
				}

				ret.pixelData = reader.readBytes((int)dataLength);

				return ret;
			}
			else
			{
				// With no data block, the rest of the record is skipped.
				reader.stream.seek(length, 1);
			}
			return null;
		}

		if (length < 0)
		{
			throw new InvalidDataException("Readed more bytes than the object size.");
		}

		return null;
	}

	public CopyableRecord readBitmap(BinaryReader reader)
	{
		long startPosition = reader.stream.position();

		DibImage image = new DibImage();

		// Peeks at the header size and seeks back, so the chosen header type reads the size field
		// again as its own first member.
		long headerSize = reader.readUInt32();
		reader.stream.seek(startPosition, 0);

		if ((headerSize & 0xFFFFFFFFL) == 12L)
		{
			Dimensions header = new Dimensions();
			image.header = header;

			header.headerSize = reader.readUInt32();
			header.width = reader.readUInt16();
			header.height = reader.readUInt16();
			header.setPlanes(reader.readUInt16());

			int bitCount = reader.readUInt16();
			// The bit count must be a value defined in BitmapBitCounts; compression is checked the
			// same way against BitmapCompressionConstants.
			if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(BitmapBitCounts.class), bitCount))
			{
				throw new InvalidDataException("Invalid BitCount value for BitmapCoreHeader");
			}

			header.reserved = bitCount & 0xFFFF;
		}
		else
		{
			BitmapInfoHeader header = new BitmapInfoHeader();
			image.header = header;

			header.headerSize = reader.readUInt32();
			if ((header.widthPixels = reader.readInt32()) <= 0)
			{
				throw new ArgumentException("This value MUST be positive.");
			}

			if ((header.heightPixels = reader.readInt32()) == 0)
			{
				throw new ArgumentException("This value MUST NOT be zero.");
			}

			header.setPlanes(reader.readUInt16());

			int bitCount = reader.readUInt16();
			if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(BitmapBitCounts.class), bitCount))
			{
				throw new InvalidDataException("Invalid BitCount value for BitmapInfoHeader");
			}

			header.reserved = bitCount & 0xFFFF;

			long compression = reader.readUInt32();
			if (!EnumBase.isDefinedValue(TypeCache.forClass(BitmapCompressionConstants.class), compression))
			{
				throw new InvalidDataException("Invalid Compression value for BitmapInfoHeader");
			}

			header.compression = compression & 0xFFFFFFFFL;
			header.imageSize = reader.readUInt32();
			header.xPelsPerMeter = reader.readInt32();
			header.yPelsPerMeter = reader.readInt32();
			header.colorUsed = reader.readUInt32();
			header.colorImportant = reader.readUInt32();
		}

		long offset2 = reader.stream.position();

		long pixelLength;
		BitmapInfoHeader infoHeader;
		if (ObjectConverter.isInstanceOfType(image.header , BitmapInfoHeader.class))
		{
			infoHeader = ObjectConverter.castOrNull(image.header, BitmapInfoHeader.class);
			// For compression 0, 3 or 11 the length is derived. Width 10, 1 plane and 24 bits give
			// 240 bits, rounded to 256, so 32 bytes per row; times |-5| rows this is 160. Any
			// other compression takes imageSize from the header.
			switch ((int)infoHeader.compression)
			{
				case 0:
				case 3:
				case 11:
					// rows padded to 32 bits, times the row count
					pixelLength = (((((long)infoHeader.widthPixels * (infoHeader.planes & 0xFFFF) * (infoHeader.reserved & 0xFFFF) + 31) & ~31L) / 8)) * Math.abs((long)infoHeader.heightPixels);
					break;

				default:
					pixelLength = (int)infoHeader.imageSize;
					break;
			}
		}
		else
		{
			Dimensions coreHeader = ObjectConverter.castOrNull(image.header, Dimensions.class);
			pixelLength = (((((long)(coreHeader.width & 0xFFFF) * (coreHeader.planes & 0xFFFF) * (coreHeader.reserved & 0xFFFF) + 31) & ~31L) / 8)) * (long)ValueConverter.abs(coreHeader.height & 0xFFFF);
		}

		// The pixel bytes must fit in what is left of the record after the header.
		if (pixelLength < 0 || pixelLength > offset + size - offset2)
		{
			throw new ArgumentException("The bitmap data exceeds the record size.");
		}

		int length = (int)pixelLength;

		// The pixels are taken to end exactly at the record end, so any gap before them is the
		// color table. Offset 0, size 1000, header end 40 and 900 pixel bytes leave a 60-byte
		// table.
		if (offset + size - (offset2 + length) > 0)
		{
			image.colorTable = reader.readBytes((int)(offset + size - (offset2 + length)));
		}

		image.pixelData = reader.readBytes(length);
		return image;
	}

	/**
	 * Leaves the layout fields at 0, so readImage only skips the rest of the record or returns
	 * null; readBitmap needs only offset and size.
	 */
	public DibRecordReader(long offset, int size)
	{
		this.offset = offset;
		this.size = size;

	}

	public DibRecordReader(long offset, int size, long dataOffset, long dataSize, long nextOffset, long dataLength, int layout)
	{
		this.offset = offset;
		this.size = size;

		this.dataOffset = dataOffset;
		this.dataSize = dataSize;

		this.nextOffset = nextOffset;
		this.dataLength = dataLength;

		this.layout = layout;
	}
}
