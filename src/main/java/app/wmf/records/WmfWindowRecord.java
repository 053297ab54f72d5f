/*
 * Reads two signed 16-bit words into a TaggedShortPair built from the incoming record, stores it
 * in outRecord[0] and always returns true. It does not validate the values.
 */
package app.wmf.records;

import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.TaggedShortPair;

public class WmfWindowRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		TaggedShortPair rec = new TaggedShortPair(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		rec.first = reader.readInt16();
		rec.second = reader.readInt16();
		outRecord[0] = rec;
		return true;
	}
}
