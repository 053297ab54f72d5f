/*
 * Reads six floats as a transform in the order m11, m12, m21, m22, dx, dy, then a 32-bit mode,
 * into a ModifyWorldRecord.
 */
package app.emf.records;

import app.emf.RecordReader;
import drawing.brush2.TransformMatrix;
import app.graphics.core.metafile.records.ModifyWorldRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class PointListReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		ModifyWorldRecord rec = new ModifyWorldRecord(recPtr[0]);
		BinaryReader br = new BinaryReader(ms);
		{
			TransformMatrix matrix = new TransformMatrix();
			// All six are read before any is assigned, so the stream order alone decides which
			// matrix entry each value lands in.
			float m1 = br.readFloat();
			float m2 = br.readFloat();
			float m3 = br.readFloat();
			float m4 = br.readFloat();
			float m5 = br.readFloat();
			float m6 = br.readFloat();
			matrix.m11 = m1;
			matrix.m12 = m2;
			matrix.m21 = m3;
			matrix.m22 = m4;
			matrix.dx = m5;
			matrix.dy = m6;
			rec.xform = matrix;
			long l = br.readUInt32();
			
			// The mask keeps mode within 0 to 4294967295.
			rec.mode = l & 4294967295L;
		}
		recPtr[0] = rec;
		return true;
	}
}
