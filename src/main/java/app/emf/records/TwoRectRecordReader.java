/*
 * Reads a bounding box followed by two width/height pairs, all signed 32-bit ints, into a
 * PairRecordB that replaces the header in slot 0 of the caller's array.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.PairRecordB;
import app.graphics.core.metafile.records.RecordHeader;

public class TwoRectRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		BinaryReader binaryReader = new BinaryReader(byteStream);

		RecordHeader videoListStream = emfRecord[0];
		PairRecordB metaRecord = new PairRecordB(videoListStream);

		BoundingBox boundsBox = new BoundingBox();
		boundsBox.left = binaryReader.readInt32();
		boundsBox.top = binaryReader.readInt32();
		boundsBox.right = binaryReader.readInt32();
		boundsBox.bottom = binaryReader.readInt32();

		metaRecord.bounds = boundsBox;

		// The read order fixes the layout: 16 bytes of bounds, then 8 bytes for pointA and 8 for
		// pointB, 32 bytes in all after the header.
		SizeS pointA = new SizeS();
		pointA.width = binaryReader.readInt32();
		pointA.height = binaryReader.readInt32();

		metaRecord.pointA = pointA;

		SizeS pointB = new SizeS();
		pointB.width = binaryReader.readInt32();
		pointB.height = binaryReader.readInt32();

		metaRecord.pointB = pointB;

		emfRecord[0] = metaRecord;

		return true;
	}

}
