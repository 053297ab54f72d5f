/*
 * Reads two signed 16-bit values into an OffsetWindowOrgRecord built from record[0], stores it
 * back and returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.OffsetWindowOrgRecord;
import rendering.emf.records.RecordHandler;

public class WmfTwoValueRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		OffsetWindowOrgRecord rec = new OffsetWindowOrgRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		// first takes bytes 0-1 of the parameters and second takes bytes 2-3.
		rec.first = reader.readInt16();
		rec.second = reader.readInt16();
		record[0] = rec;
		return true;
	}
}
