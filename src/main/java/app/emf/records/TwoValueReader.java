/*
 * Reads a ViewportOriginRecord whose body is two short values, stored as the width and height of a
 * SizeS that becomes the record's origin, and puts the record in slot 0.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ViewportOriginRecord;
import app.emf.RecordReader;

public class TwoValueReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final ViewportOriginRecord r = new ViewportOriginRecord(header);
		final BinaryReader binaryReader = new BinaryReader(stream);
		final SizeS p = new SizeS();
		p.width = binaryReader.readShort();
		p.height = binaryReader.readShort();
		r.origin = p;
		records[0] = r;
		return true;
	}
}
