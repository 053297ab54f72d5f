package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.office.render.metafile.recordtypes.WmfWordValueRecordType;
import rendering.emf.records.RecordHandler;

public class WmfWordValueRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		WmfWordValueRecordType rec = new WmfWordValueRecordType(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		rec.param1 = reader.readUInt16();
		record[0] = rec;
		return true;
	}
}
