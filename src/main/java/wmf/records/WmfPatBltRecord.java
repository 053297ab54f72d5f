/*
 * Reads a 32-bit raster operation, looks it up through CharsetIndexTable, and on success reads
 * four signed 16-bit values into a PatBltRecord built from record[0].
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.PatBltRecord;
import font.charset.CharsetIndexTable;
import app.logging.DebugLog;
import rendering.emf.records.RecordHandler;

public class WmfPatBltRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		PatBltRecord rec = new PatBltRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		long rasterOp = reader.readUInt32();
		// The one-element array receives the looked-up value as an out-parameter.
		long[] outRasterOperation = {0L};
		if (CharsetIndexTable.tryGetIndex(outRasterOperation, rasterOp)) {
			long rasterOperation = outRasterOperation[0];
			// The stored value is the lookup's result, not the raw word read from the stream.
			rec.value = rasterOperation;
			rec.first = reader.readInt16();
			rec.second = reader.readInt16();
			rec.third = reader.readInt16();
			rec.fourth = reader.readInt16();
		} else {
			DebugLog.warn("Invalid RasterOperation value for WmfPatBlt");
			// An unknown raster operation is logged as a warning and returns false before the four
			// values are read, with record[0] unchanged.
			return false;
		}
		record[0] = rec;
		return true;
	}
}
