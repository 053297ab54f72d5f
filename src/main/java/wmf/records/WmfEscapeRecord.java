/*
 * Reads a length-prefixed byte string into a TextOutRecord, decodes it as ASCII into name, then
 * reads two trailing 16-bit values. The length is checked against the bytes left in the record,
 * which is twice sequence minus the bytes read since length.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.TextOutRecord;
import rendering.emf.records.RecordHandler;
import app.encoding.CodePageEncoding;

public class WmfEscapeRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		TextOutRecord s = new TextOutRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		short length;
		s.size = length = sr.readInt16();
		long available = ((s.sequence&0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - (m.getPosition() - (s.length&0xFFFFFFFFL));
		// A negative or oversized length returns false before any string bytes are read. Length 7
		// needs 8 bytes available.
		if(length < 0 || length + length % 2 > available)
			return false;
		// the string is padded to an even number of bytes
		byte[] bytes = sr.readBytes(length + length % 2);
		s.name = CodePageEncoding.getAscii().decodeToString(bytes);
		s.data = bytes;
		s.count = sr.readInt16();
		s.kind = sr.readInt16();
		r[0] = s;
		return true;
	}
}
