/*
 * Decodes a stretch-blit record: a raster operation, several int16 fields and, when the record
 * reports isValid, an inline bitmap whose bytes follow the header. The isValid check decides both
 * whether an extra int16 is read and whether the bitmap is read, so the field layout depends on
 * it.
 */
package wmf.records;

import font.charset.CharsetIndexTable;
import f.g.b.yf0.dib.BitmapData;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.StretchBltRecord;

public class WmfStretchBltReader extends RecordHandler
{

	// <summary>
	// Reads data into a record object by specified <paramref name="record"/> and the data <paramref name="reader"/> objects.
	// </summary>
	// <param name="record">The record.</param>
	// <param name="reader">The data reader object.</param>
	// <returns>true if record read successfully; false is record containes invalid data.</returns>
	@Override
	public boolean play(RecordBase[] record, ByteStream reader)
	{
		StretchBltRecord rec = new StretchBltRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		long val = binaryReader.readUInt32();

		long rasterOp = 0;
		long[] rasterOpHolder = { 0 };

		// If the raster operation cannot be resolved, the method returns false before reading
		// anything else.
		if (CharsetIndexTable.tryGetIndex(rasterOpHolder, val))
		{
			rasterOp = rasterOpHolder[0];
		}
		else
		{
			String msg = "Invalid RasterOperation value for WmfStretchBlt";
			DebugLog.warn(msg);
			return false;
		}

		rec.timestamp = rasterOp;
		rec.reserved1 = binaryReader.readInt16();
		rec.reserved2 = binaryReader.readInt16();
		rec.reserved3 = binaryReader.readInt16();
		rec.reserved4 = binaryReader.readInt16();

		// When isValid is false, one extra int16 comes before the shared fields.
		if (!rec.isValid())
		{
			rec.first = binaryReader.readInt16();
		}

		rec.second = binaryReader.readInt16();
		rec.third = binaryReader.readInt16();
		rec.fourth = binaryReader.readInt16();
		rec.fifth = binaryReader.readInt16();

		if (rec.isValid())
		{
			BitmapData bitmap = new BitmapData();
			bitmap.left = binaryReader.readInt16();
			bitmap.width = binaryReader.readInt16();
			bitmap.height = binaryReader.readInt16();
			bitmap.top = binaryReader.readInt16();
			bitmap.depth = binaryReader.readByte();
			// Rounds each row's bits up to a 16-bit boundary, in bytes. For example, width 10 and
			// depth 1 give (10+15)>>4<<1 = 2 bytes, and depth 8 gives 10 bytes.
			int rawScanlineSize = ((bitmap.width * bitmap.depth + 15) >> 4 << 1);
			int stride = rawScanlineSize;
			// The pixel data is stride times height bytes. For example, a 10-byte stride and
			// height 4 read 40 bytes.
			bitmap.bits = binaryReader.readBytes(stride * bitmap.height);
			rec.bitmap = bitmap;
		}

		record[0] = rec;
		return true;
	}
}
