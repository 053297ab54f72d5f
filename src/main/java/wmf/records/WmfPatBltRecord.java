package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.office.render.metafile.recordtypes.WmfPatBltRecordType;
import font.charset.CharsetIndexTable;
import app.logging.DebugLog;
import rendering.emf.records.RecordHandler;

public class WmfPatBltRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		WmfPatBltRecordType rec = new WmfPatBltRecordType(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		long rasterOp = reader.readUInt32();
		long[] outRasterOperation = {0L};
		if (CharsetIndexTable.tryGetIndex(outRasterOperation, rasterOp)) {
			long rasterOperation = outRasterOperation[0];
			rec.param1 = rasterOperation;
			rec.param2 = reader.readInt16();
			rec.param3 = reader.readInt16();
			rec.param4 = reader.readInt16();
			rec.param5 = reader.readInt16();
		} else {
			DebugLog.warn("Invalid RasterOperation value for WmfPatBlt");
			return false;
		}
		record[0] = rec;
		return true;
	}
}
