/*
 * Reads two signed 16-bit values into a SetWindowExtRecord built from record[0], stores it back
 * and returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetWindowExtRecord;
import rendering.emf.records.RecordHandler;

public class WmfTwoValueRecord2 extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		SetWindowExtRecord rec = new SetWindowExtRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		// The values are assigned in stream order, two bytes each.
		rec.first = reader.readInt16();
		rec.second = reader.readInt16();
		record[0] = rec;
		return true;
	}
}
