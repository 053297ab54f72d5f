/*
 * Wraps the incoming record as a LongRecord whose value comes from Calculations.readStreamLong on
 * the stream. It stores the result in outRecord[0] and always returns true.
 */
package app.wmf.records;

import app.wmf.handlers.ArgumentChecker;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.LongRecord;
import app.helpers.Calculations;

public class WmfPaletteRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		LongRecord rec = new LongRecord(outRecord[0]);
		rec.value = Calculations.readStreamLong(dataStream);
		outRecord[0] = rec;
		return true;
	}
}
