package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.office.render.metafile.recordtypes.WmfExtentRecordType;
import rendering.emf.records.RecordHandler;

public class WmfExtentRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		WmfExtentRecordType rec = new WmfExtentRecordType(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		rec.param1 = reader.readUInt16();
		rec.param2 = reader.readUInt16();
		rec.param3 = reader.readInt16();
		rec.param4 = reader.readInt16();
		record[0] = rec;
		return true;
	}
}
