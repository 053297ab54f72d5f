/*
 * Reads two unsigned 16-bit words into the value and count fields of a FillRegionRecord built from
 * record[0], stores it back and returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.FillRegionRecord;
import rendering.emf.records.RecordHandler;

public class WmfPointRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		FillRegionRecord rec = new FillRegionRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		// Both words are unsigned, so each lies in 0..65535.
		rec.value = reader.readUInt16();
		rec.count = reader.readUInt16();
		record[0] = rec;
		return true;
	}
}
