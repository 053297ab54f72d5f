/*
 * Reads a body made of a four-int bounding box, a 32-bit length and that many data bytes, and
 * stores them in an ImageDataRecord2 that replaces the header in slot 0 of the caller's array.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.ImageDataRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ByteBlockRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		RecordHeader videoListStream = emfRecord[0];
		ImageDataRecord2 metaRecord = new ImageDataRecord2(videoListStream);

		BinaryReader binaryReader = new BinaryReader(byteStream);

		BoundingBox boundsBox = new BoundingBox();
		boundsBox.left = binaryReader.readInt32();
		boundsBox.top = binaryReader.readInt32();
		boundsBox.right = binaryReader.readInt32();
		boundsBox.bottom = binaryReader.readInt32();

		metaRecord.bounds = boundsBox;

		// The unsigned length is cast to int, so values of 2^31 and above turn negative and fail
		// the check below; for example, a record of size 128 allows at most 100 data bytes.
		int length = (int) binaryReader.readUInt32();
		// Header (8), bounds (16) and length field (4) precede the data
		if (length < 0 || length > (long) metaRecord.size - 28) {
			throw new ArgumentOutOfRangeException("length");
		}
		byte[] imageData = binaryReader.readBytes(length);

		metaRecord.length = length;
		metaRecord.imageData = imageData;

		emfRecord[0] = metaRecord;

		return true;
	}
}
