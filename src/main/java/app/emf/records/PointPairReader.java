/*
 * Reads an ExtentRecord whose body is two unsigned 32-bit values, stored as the x and y of a
 * PointS, and places the record in slot 0.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.PointS;
import app.graphics.core.metafile.records.ExtentRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class PointPairReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final ExtentRecord r = new ExtentRecord(header);
		final BinaryReader binaryReader = new BinaryReader(stream);
		final PointS p = new PointS();
		p.x = binaryReader.readUInt32();
		p.y = binaryReader.readUInt32();
		r.extent = p;
		// The typed record replaces the header that the caller passed in slot 0.
		records[0] = r;
		return true;
	}
}
