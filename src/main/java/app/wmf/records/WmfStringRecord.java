/*
 * Reads a length-prefixed ASCII string and two 16-bit words into a NamedBlockRecord. It keeps both
 * the decoded name and the raw bytes, and stores the length as code.
 */
package app.wmf.records;

import app.encoding.CodePageEncoding;
import app.wmf.handlers.ArgumentChecker;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.model.BaseRecord;
import app.wmf.model.NamedBlockRecord;

public class WmfStringRecord extends ArgumentChecker {
	@Override
	public boolean matches(BaseRecord[] outRecord, ByteStream dataStream) {
		NamedBlockRecord rec = new NamedBlockRecord(outRecord[0]);
		BinaryReader reader = new BinaryReader(dataStream);
		short length = reader.readInt16();
		rec.code = length;
		// the string is padded to an even number of bytes
		byte[] bytes = reader.readBytes(length % 2 + length);
		rec.name = CodePageEncoding.getAscii().decodeToString(bytes);
		rec.data = bytes;
		rec.first = reader.readInt16();
		rec.second = reader.readInt16();
		outRecord[0] = rec;
		return true;
	}
}
