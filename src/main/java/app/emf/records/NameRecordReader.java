package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.DataBlockRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class NameRecordReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		DataBlockRecord rec = new DataBlockRecord(recPtr[0]);
		BinaryReader reader = new BinaryReader(ms);
		{
			int l1 = (int)reader.readUInt32();
			rec.flags = l1 & 65535;
			long l2 = reader.readUInt32();
			rec.value = l2;
			rec.bytes = reader.readBytes((int)l2);
		}
		recPtr[0] = rec;
		return true;
	}
}
