/*
 * Reads one unsigned 16-bit word into the value field of an InvertRegionRecord built from
 * record[0], stores it back and returns true.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.InvertRegionRecord;
import rendering.emf.records.RecordHandler;

public class WmfWordParamRecord2 extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		InvertRegionRecord rec = new InvertRegionRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		// The value ranges over 0..65535.
		rec.value = reader.readUInt16();
		record[0] = rec;
		return true;
	}
}
