/*
 * Reads a bounding box, stored as transform, then a 32-bit value kept as flags and passed to
 * CodecUtils.readShapeArray, which reads the shapes from the same reader.
 */
package app.emf.records;

import app.office.util.CodecUtils;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.PathFillRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class PolyDataRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		BinaryReader reader = new BinaryReader(byteStream);

		RecordHeader recordHead = emfRecord[0];
		PathFillRecord metaRecord = new PathFillRecord(recordHead);

		BoundingBox rctBox = new BoundingBox();
		rctBox.left = reader.readInt32();
		rctBox.top = reader.readInt32();
		rctBox.right = reader.readInt32();
		rctBox.bottom = reader.readInt32();

		metaRecord.transform = rctBox;
		// flags must be read before readShapeArray, because that call uses it and continues from
		// the current stream position.
		int flags = (int) reader.readUInt32();
		metaRecord.flags = flags;
		metaRecord.shapes = CodecUtils.readShapeArray(flags, reader);

		emfRecord[0] = metaRecord;

		return true;
	}
}
