/*
 * Reads nothing from the stream. It only builds a RealizePaletteRecord from record[0], stores it
 * back and returns true.
 */
package wmf.records;

import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.RealizePaletteRecord;
import rendering.emf.records.RecordHandler;

public class WmfEmptyRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		RealizePaletteRecord rec = new RealizePaletteRecord(record[0]);
		record[0] = rec;
		return true;
	}
}
