/*
 * Reads a RegionDataRecord2: a four-integer bounding box, two 32-bit values stored as size6 and
 * brush, and then a structure parsed by TableDirectoryReader from the current stream position.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.font.struct.FontSelection;
import font.table.reader.TableDirectoryReader;
import f.g.b.yf0.dib.BoundingBox;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionDataRecord2;
import app.emf.RecordReader;

public class ScaledRecordReader extends RecordReader {
	@Override
	public boolean readRecords(final RecordHeader[] records, final ByteStream stream) {
		final BinaryReader r = new BinaryReader(stream);
		final RecordHeader header = records[0];
		final RegionDataRecord2 rec = new RegionDataRecord2(header);
		final BoundingBox b = new BoundingBox();
		b.left = r.readInt32();
		b.top = r.readInt32();
		b.right = r.readInt32();
		b.bottom = r.readInt32();
		rec.bounds = b;
		// size6 and brush are stored as read, with no masking.
		rec.size6 = r.readUInt32();
		rec.brush = r.readUInt32();
		// Unlike LengthPrefixedReader2, size6 is neither compared with the bytes consumed nor
		// used to skip this read when zero.
		rec.regionData = (FontSelection) new TableDirectoryReader().readTableDirectory(r);
		records[0] = rec;
		return true;
	}
}
