package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.office.render.metafile.recordtypes.WmfWordParamRecordType;
import rendering.emf.records.RecordHandler;

public class WmfWordParamRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		WmfWordParamRecordType rec = new WmfWordParamRecordType(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		rec.param1 = reader.readUInt16();
		record[0] = rec;
		return true;
	}
}
