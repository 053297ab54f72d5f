/*
 * Reads a width and a height as signed 32-bit ints into the point of a PointRecordA, which
 * replaces the header at slot 0.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.PointRecordA;
import app.graphics.core.metafile.records.RecordHeader;

public class SizeRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		BinaryReader reader = new BinaryReader(byteStream);

		RecordHeader videoListStream = emfRecord[0];
		PointRecordA metaRecord = new PointRecordA(videoListStream);

		int w = reader.readInt32();
		int h = reader.readInt32();

		// The point object comes from PointRecordA's construction, and only its fields are set
		// here.
		metaRecord.point.width = w;
		metaRecord.point.height = h;

		emfRecord[0] = metaRecord;

		return true;
	}
}
