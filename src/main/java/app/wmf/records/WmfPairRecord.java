/*
 * Reads two unsigned 16-bit words into an IntPair built from the incoming record, which replaces
 * outRecord[0]. It always returns true.
 */
package app.wmf.records;

import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPair;

public class WmfPairRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		IntPair rec = new IntPair(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		rec.first = reader.readUInt16();
		rec.second = reader.readUInt16();
		outRecord[0] = rec;
		return true;
	}
}
