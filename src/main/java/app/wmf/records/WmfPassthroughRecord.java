/*
 * Replaces outRecord[0] with an EmptyRecord built from it and always returns true. It reads
 * nothing, so the stream position does not move.
 */
package app.wmf.records;

import app.wmf.handlers.ArgumentChecker;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.EmptyRecord;

public class WmfPassthroughRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		EmptyRecord rec = new EmptyRecord(outRecord[0]);
		outRecord[0] = rec;
		return true;
	}
}
