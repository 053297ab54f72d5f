/*
 * Reads eight consecutive signed 16-bit values into a WmfEightValueRecordType built from
 * record[0], stores it back and returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.WmfEightValueRecordType;
import rendering.emf.records.RecordHandler;

public class WmfEightValueRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		WmfEightValueRecordType rec = new WmfEightValueRecordType(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		// The values are assigned to first through eighth in stream order, two bytes each, 16
		// bytes in all.
		rec.first = reader.readInt16();
		rec.second = reader.readInt16();
		rec.third = reader.readInt16();
		rec.fourth = reader.readInt16();
		rec.fifth = reader.readInt16();
		rec.sixth = reader.readInt16();
		rec.seventh = reader.readInt16();
		rec.eighth = reader.readInt16();
		record[0] = rec;
		return true;
	}
}
