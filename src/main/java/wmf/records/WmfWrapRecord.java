/*
 * Reads nothing from the stream. It only builds an EndOfFileRecord from record[0], stores it back
 * and returns true.
 */
package wmf.records;

import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.EndOfFileRecord;
import rendering.emf.records.RecordHandler;

public class WmfWrapRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		// The stream parameter is unused here, so its position does not change.
		EndOfFileRecord rec = new EndOfFileRecord(record[0]);
		record[0] = rec;
		return true;
	}
}
