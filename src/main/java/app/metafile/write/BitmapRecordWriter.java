/*
 * Writes DIB bitmap data (header, color table and pixels) through a BinaryWriter. writeBitmapBody
 * uses the record's start position, size and offsets held in the fields to seek to absolute
 * positions for the header block and for the pixel data. writeBitmapRecord writes the header,
 * color table and pixels one after another at the current position. A 12-byte core header uses
 * 16-bit width and height, while an info header uses 32-bit fields.
 */
package app.metafile.write;

import com.aspose.slides.exceptions.InvalidOperationException;

import f.g.b.yf0.color.CloneableNode;
import app.image.header.BitmapCoreHeader;
import app.image.header.BitmapHeader;
import app.image.header.BitmapInfoHeader;
import app.image.header.DibImage;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;

public class BitmapRecordWriter {
	/**
	 * Absolute stream position where the record starts; bitsOffset and destOffset are relative to
	 * it.
	 */
	public long startPosition;
	/**
	 * Total record length in bytes, used to find the record's end.
	 */
	public int recordSize;
	/**
	 * Offset from startPosition where the bitmap header and color table are written.
	 */
	public long bitsOffset;
	/**
	 * Length of the header and color table block; zero means there is no bitmap, and the record
	 * end is skipped to instead.
	 */
	public long bitsLength;
	/**
	 * Offset from startPosition where the pixel data is written.
	 */
	public long destOffset;

	public final void writeBitmapBody(BinaryWriter writer, CloneableNode body) {
		// For example, start 100, size 40 and position 120 give a skip of 20 bytes to the record
		// end.
		int skipCount = (int) ((startPosition + recordSize) - writer.getBaseStream().getPosition());
		// Nothing is written once the stream is already at or past the record end.
		if (recordSize <= (writer.getBaseStream().getPosition() - startPosition)) {
			return;
		}
		// The body must be a DibImage, or the cast throws.
		DibImage bmp = (DibImage) body;
		if ((bitsLength & 0xFFFFFFFFL) > 0) {
			writer.getBaseStream().seek((startPosition + (bitsOffset & 0xFFFFFFFFL)), 0);
			BitmapInfoHeader infoHeader;
			// The core header is tried first, then the info header; any other header type throws.
			if (ObjectConverter.isInstanceOfType(bmp.header, BitmapCoreHeader.class)) {
				BitmapCoreHeader coreHeader = ObjectConverter.castOrNull(bmp.header, BitmapCoreHeader.class);
				writer.writeInt32((int) (coreHeader.headerSize & 0xFFFFFFFFL));
				writer.writeInt16((short) (coreHeader.width & 0xFFFF));
				writer.writeInt16((short) (coreHeader.height & 0xFFFF));
				writer.writeInt16((short) (coreHeader.planes & 0xFFFF));
				writer.writeInt16((short) (coreHeader.bitCount & 0xFFFF));
			} else if (((infoHeader = ObjectConverter.castOrNull(bmp.header, BitmapInfoHeader.class)) != null)) {
				writer.writeInt32((int) (infoHeader.headerSize & 0xFFFFFFFFL));
				writer.writeInt32(infoHeader.width);
				writer.writeInt32(infoHeader.height);
				writer.writeInt16((short) (infoHeader.planes & 0xFFFF));
				writer.writeInt16((short) (infoHeader.bitCount & 0xFFFF));
				writer.writeInt32((int) (infoHeader.compression & 0xFFFFFFFFL));
				writer.writeInt32((int) (infoHeader.imageSize & 0xFFFFFFFFL));
				writer.writeInt32(infoHeader.xPelsPerMeter);
				writer.writeInt32(infoHeader.yPelsPerMeter);
				writer.writeInt32((int) (infoHeader.colorUsed & 0xFFFFFFFFL));
				writer.writeInt32((int) (infoHeader.colorImportant & 0xFFFFFFFFL));
			} else {
				throw new InvalidOperationException("Unexpected DeviceIndependentBitmap Header");
			}
			// bytes of the bitmap block left after the header
			int remaining = (int) (((bitsLength & 0xFFFFFFFFL)
					- ((int) (writer.getBaseStream().getPosition() - (startPosition + (bitsOffset & 0xFFFFFFFFL)))
							& 0xFFFFFFFFL)) & 0xFFFFFFFFL);
			if (remaining > 3) {
				writer.writeBytes(bmp.colorTable);
			}
			// Pixels go at destOffset whatever the color table's length was, and the stream is
			// left after the pixels, not at the record end.
			writer.getBaseStream().seek((startPosition + (0xFFFFFFFFL & destOffset)), 0);
			writer.writeBytes(bmp.pixelData);
		} else {
			// no bitmap data: skip the rest of the record
			writer.getBaseStream().seek(skipCount, 1);
		}
	}

	public BitmapRecordWriter() {
	}

	public BitmapRecordWriter(long startPosition, int recordSize, long bitsOffset, long bitsLength, long destOffset, long reserved, int reservedCount) {
		this.startPosition = startPosition;
		this.destOffset = destOffset;
		this.bitsLength = bitsLength;
		this.bitsOffset = bitsOffset;
		this.recordSize = recordSize;
	}

	public final void writeBitmapRecord(BinaryWriter writer, DibImage bmp) {
		BitmapHeader header = bmp.header;
		// A header size of 12 selects the core layout; any other size is cast to an info header,
		// and a different header type throws.
		if ((header.headerSize & 0xFFFFFFFFL) == 12) {
			BitmapCoreHeader coreHeader;
			coreHeader = (BitmapCoreHeader) header;
			writer.writeInt32((int) (coreHeader.headerSize & 0xFFFFFFFFL));
			writer.writeInt16((short) (coreHeader.width & 0xFFFF));
			writer.writeInt16((short) (coreHeader.height & 0xFFFF));
			writer.writeInt16((short) (coreHeader.planes & 0xFFFF));
			writer.writeInt16((short) (coreHeader.bitCount & 0xFFFF));
		} else {
			BitmapInfoHeader infoHeader;
			infoHeader = (BitmapInfoHeader) header;
			writer.writeInt32((int) (infoHeader.headerSize & 0xFFFFFFFFL));
			writer.writeInt32(infoHeader.width);
			writer.writeInt32(infoHeader.height);
			writer.writeInt16((short) (infoHeader.planes & 0xFFFF));
			writer.writeInt16((short) (infoHeader.bitCount & 0xFFFF));
			writer.writeInt32((int) (infoHeader.compression & 0xFFFFFFFFL));
			writer.writeInt32((int) (infoHeader.imageSize & 0xFFFFFFFFL));
			writer.writeInt32(infoHeader.xPelsPerMeter);
			writer.writeInt32(infoHeader.yPelsPerMeter);
			writer.writeInt32((int) (infoHeader.colorUsed & 0xFFFFFFFFL));
			writer.writeInt32((int) (infoHeader.colorImportant & 0xFFFFFFFFL));
		}
		byte[] colorTable = bmp.colorTable;
		// A null color table is skipped, so only the header and pixels are written.
		if (colorTable != null)
			writer.output.write(colorTable, 0, colorTable.length);

		writer.writeBytes(bmp.pixelData);
	}
}
