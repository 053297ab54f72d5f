package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.office.render.metafile.recordtypes.WmfSixValueRecordType;
import rendering.emf.records.RecordHandler;

public class WmfSixValueRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		WmfSixValueRecordType rec = new WmfSixValueRecordType(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		rec.param1 = reader.readInt16();
		rec.param2 = reader.readInt16();
		rec.param3 = reader.readInt16();
		rec.param4 = reader.readInt16();
		rec.param5 = reader.readInt16();
		rec.param6 = reader.readInt16();
		record[0] = rec;
		return true;
	}
}
