/*
 * Reads a PointRecordB whose body is two short values, stored as the width and height of a SizeS
 * in its point field, and places the record in slot 0; the layout matches TwoValueReader.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.PointRecordB;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class VectorRecordReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final PointRecordB record = new PointRecordB(header);
		final SizeS p = new SizeS();
		p.width = r.readShort();
		p.height = r.readShort();
		record.point = p;
		records[0] = record;
		return true;
	}
}
