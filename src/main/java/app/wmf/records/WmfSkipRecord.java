package app.wmf.records;

import app.wmf.handlers.ArgumentChecker;
import app.io2.ByteStream;
import app.wmf.model.BaseMarker;
import app.wmf.model.BaseRecord;

public class WmfSkipRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		BaseMarker rec = new BaseMarker(outRecord[0]);
		outRecord[0] = rec;
		// skip the rest of the record relative to the current position
		dataStream.seek(((rec.stamp & 4294967295L) * 2L & 4294967295L) - 6L & 4294967295L, 1);
		return true;
	}
}
