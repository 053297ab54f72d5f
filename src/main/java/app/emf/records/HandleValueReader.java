/*
 * Reads one value after the header and stores its low 32 bits as the mode of a
 * BackgroundModeRecord returned in recPtr[0].
 */
package app.emf.records;

import app.emf.RecordReader;
import app.graphics.core.metafile.records.BackgroundModeRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.ByteStream;
import app.helpers.Calculations;

public class HandleValueReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		BackgroundModeRecord rec = new BackgroundModeRecord(recPtr[0]);
		{
			long l = Calculations.readStreamLong(ms);
			
			// The mask keeps mode within 0 to 4294967295, whatever the upper bits held.
			l &= 4294967295L;
			rec.mode = l;
		}
		recPtr[0] = rec;
		return true;
	}
}
