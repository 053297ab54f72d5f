/*
 * Serializes a device-independent bitmap as header, color table and pixel data through a
 * BinaryWriter. writeRecord places these parts inside a record, seeking to offsets measured from
 * startOffset, or skips the record when it has no data. writeBitmap writes the same parts back to
 * back at the current position. Sizes and offsets are read as unsigned 32-bit values.
 */
package imaging.dib;

import app.imaging.model.CopyableRecord;
import f.g.b.yf0.dib.BitmapInfoHeader;
import f.g.b.yf0.dib.DibImage;
import f.g.b.yf0.dib.Dimensions;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class DibWriter {

	/**
	 * Stream position where the record begins; the other offsets count from here.
	 */
	public long startOffset;
	public int recordSize;
	/**
	 * Offset from startOffset to the bitmap header.
	 */
	public long bitsOffset;
	/**
	 * Bytes in the bitmap data area; zero means the record is only skipped.
	 */
	public long dataSize;
	/**
	 * Offset from startOffset to the pixel data.
	 */
	public long endOffset;
	
	
	public final void writeRecord(BinaryWriter w, CopyableRecord arg) {
		
		long pos = w.getBaseStream().getPosition(); 
		// Bytes left before the record end: start 100, size 40 and position 110 give 30, which the
		// skip at the bottom uses.
		int len = (int) (startOffset + recordSize - pos);
		
		// Returns without writing once the position is already at or past the record end.
		if (recordSize <= (w.getBaseStream().getPosition() - startOffset))
			return;

		DibImage record = (DibImage) arg;
		
		// The mask reads dataSize as unsigned, so -1 counts as 4294967295 rather than as a
		// negative value.
		if ((0x00000000FFFFFFFFL & dataSize) > 0) {
			
			 w.getBaseStream().seek(startOffset + (0x00000000FFFFFFFFL & bitsOffset), 0);

			// A Dimensions header is written in the 12-byte form: a 4-byte size followed by four
			// 2-byte fields.
			if (ObjectConverter.isInstanceOfType(record.header, Dimensions.class)) {
				Dimensions dim = ObjectConverter.castOrNull(record.header, Dimensions.class);
				w.writeInt32((int) (0x00000000FFFFFFFFL & dim.headerSize));
				w.writeInt16((short) (0xFFFF & dim.width));
				w.writeInt16((short) (0xFFFF & dim.height));
				w.writeInt16((short) (0xFFFF & dim.planes));
				w.writeInt16((short) (0xFFFF & dim.reserved));
			} else {

				// Any header that is neither Dimensions nor BitmapInfoHeader throws.
				BitmapInfoHeader header = ObjectConverter.castOrNull(record.header, BitmapInfoHeader.class);

				if (header == null) {
					throw new InvalidOperationException(
							"Unexpected DeviceIndependentBitmap Header");
				}

				w.writeInt32((int) (0x00000000FFFFFFFFL & header.headerSize));
				w.writeInt32(header.widthPixels);
				w.writeInt32(header.heightPixels);
				w.writeInt16((short) (0xFFFF & header.planes));
				w.writeInt16((short) (0xFFFF & header.reserved));
				w.writeInt32((int) (0x00000000FFFFFFFFL & header.compression));
				w.writeInt32((int) (0x00000000FFFFFFFFL & header.imageSize));
				w.writeInt32(header.xPelsPerMeter);
				w.writeInt32(header.yPelsPerMeter);
				w.writeInt32((int) (0x00000000FFFFFFFFL & header.colorUsed));
				w.writeInt32((int) (0x00000000FFFFFFFFL & header.colorImportant));
			}

			// Write the color table only when more than 3 bytes of the data area remain
			if ((int) ((0x00000000FFFFFFFFL & dataSize) -
						(0x00000000FFFFFFFFL & (w.getBaseStream()
								.getPosition() - (startOffset + (0x00000000FFFFFFFFL & bitsOffset))))) > 3)
			{	w.writeBytes(record.colorTable);
			}

			// Pixel data goes at startOffset plus endOffset, for example 100 + 80 = 180, however
			// much the header and color table used.
			w.getBaseStream().seek(startOffset + (0x00000000FFFFFFFFL & endOffset), 0);

			 w.writeBytes(record.pixelData); 
		}  else {
			
			w.getBaseStream().seek(len, 1);
		}
	}
	

	public final void writeBitmap(BinaryWriter w, DibImage img) {

		// Header size 12 selects the short Dimensions layout; any other size is cast to
		// BitmapInfoHeader and written as 40 bytes.
		if (((0x00000000FFFFFFFFL & img.header.headerSize)) == 12) {
			Dimensions dims = (Dimensions) img.header; 
			w.writeInt32((int) (0x00000000FFFFFFFFL & dims.headerSize));
			w.writeInt16((short) (0xFFFF & dims.width));
			w.writeInt16((short) (0xFFFF & dims.height));
			w.writeInt16((short) (0xFFFF & dims.planes));
			w.writeInt16((short) (0xFFFF & dims.reserved));
		} else {
			BitmapInfoHeader header = (BitmapInfoHeader) img.header; 
			w.writeInt32((int) (0x00000000FFFFFFFFL & header.headerSize));
			w.writeInt32(header.widthPixels);
			w.writeInt32(header.heightPixels);
			w.writeInt16((short) (0xFFFF & header.planes));
			w.writeInt16((short) (0xFFFF & header.reserved));
			w.writeInt32((int) (0x00000000FFFFFFFFL & header.compression));
			w.writeInt32((int) (0x00000000FFFFFFFFL & header.imageSize));
			w.writeInt32(header.xPelsPerMeter);
			w.writeInt32(header.yPelsPerMeter);
			w.writeInt32((int) (0x00000000FFFFFFFFL & header.colorUsed));
			w.writeInt32((int) (0x00000000FFFFFFFFL & header.colorImportant));
		}

		// A null color table is skipped, so the pixels follow the header directly.
		if (img.colorTable != null)
			w.output.write(img.colorTable, 0, img.colorTable.length);

		w.writeBytes(img.pixelData); 
	}

	/**
	 * With all fields zero, writeRecord returns at once for any non-negative stream position.
	 */
	public DibWriter() {
	}

	public DibWriter(long startOffset, int recordSize, long bitsOffset, long dataSize, long endOffset,
			long unusedLong, int unusedInt) {
		this.startOffset = startOffset;
		this.recordSize = recordSize;
		this.bitsOffset = bitsOffset;
		this.dataSize = dataSize;
		this.endOffset = endOffset;
	}

}
