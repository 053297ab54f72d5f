package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.office.render.metafile.recordtypes.WmfTwoValueRecordType2;
import rendering.emf.records.RecordHandler;

public class WmfTwoValueRecord2 extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		WmfTwoValueRecordType2 rec = new WmfTwoValueRecordType2(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		rec.param1 = reader.readInt16();
		rec.param2 = reader.readInt16();
		record[0] = rec;
		return true;
	}
}
