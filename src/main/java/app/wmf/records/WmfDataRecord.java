/*
 * Reads a 16-bit count followed by that many trailing items, which ArrayUtil.readTrailing reads,
 * into a ShortArrayRecordV that replaces outRecord[0].
 */
package app.wmf.records;

import app.chart2.ArrayUtil;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.ShortArrayRecordV;

public class WmfDataRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		ShortArrayRecordV rec = new ShortArrayRecordV(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		rec.count = reader.readInt16();
		// The mask treats the count as unsigned, so a stored -1 requests 65535 items.
		rec.points = ArrayUtil.readTrailing(rec.count & 65535L, reader);
		outRecord[0] = rec;
		return true;
	}
}
