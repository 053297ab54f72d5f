/*
 * Reads an IntPairRecord whose body is two short values, read as first and then second, and stores
 * the record in slot 0 of the caller's array.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.IntPairRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.RecordReader;

public class PairValueReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] records, ByteStream stream) {
		final RecordHeader header = records[0];
		final IntPairRecord rec = new IntPairRecord(header);
		final BinaryReader r = new BinaryReader(stream);
		rec.first = r.readShort();
		rec.second = r.readShort();
		records[0] = rec;
		return true;
	}
}
