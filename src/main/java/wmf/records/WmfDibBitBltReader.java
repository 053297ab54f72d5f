package wmf.records;

import font.charset.CharsetIndexTable;
import f.g.b.yf0.dib.DibImage;
import rendering.emf.records.RecordHandler;
import image.dib.DibRecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.DibBitBltRecord;
import app.chart2.metafile.records.RecordBase;

public class WmfDibBitBltReader extends RecordHandler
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
		DibBitBltRecord rec = new DibBitBltRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		long val = binaryReader.readUInt32();

		long rasterOp = 0;
		long[] rasterOpHolder = { 0 };

		if (CharsetIndexTable.tryGetIndex(rasterOpHolder, val))
		{
			rasterOp = rasterOpHolder[0];
		}
		else
		{
			String msg = "Invalid RasterOperation value for WmfDibBitBlt";
			DebugLog.warn(msg);
			return false;
		}

		rec.timestamp = rasterOp;
		rec.reserved1 = binaryReader.readInt16();
		rec.reserved2 = binaryReader.readInt16();

		if (!rec.isValid())
		{
			rec.reserved3 = binaryReader.readInt16();
		}

		rec.reserved4 = binaryReader.readInt16();
		rec.first = binaryReader.readInt16();
		rec.second = binaryReader.readInt16();
		rec.third = binaryReader.readInt16();

		if (rec.isValid())
		{
			DibRecordReader dibRecordReader = new DibRecordReader(rec.length & 4294967295L, (int)((rec.sequence & 4294967295L) * 2L));
			rec.image = (DibImage)dibRecordReader.readBitmap(binaryReader);
		}

		record[0] = rec;
		return true;
	}
}
