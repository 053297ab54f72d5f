package app.emf.records;

import image.dib.DibRecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.MetricRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class BitmapRecordReader extends RecordReader {

	/**
	 * Reads the next Metafile record from the passed-in stream.
	 * 
	 * @param emfRecord
	 *            A empty record with one record header inside. This record will be
	 *            overwritten with the new record.
	 * @param byteStream
	 *            the stream to read the record from
	 */
	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {

		RecordHeader videoListStream = emfRecord[0];

		long offset = byteStream.position() - 8;
		MetricRecord metricRecord = new MetricRecord(videoListStream);

		BinaryReader binaryReader = new BinaryReader(byteStream);

		int wd = (int) binaryReader.readUInt32();
		long xo = binaryReader.readUInt32() & 0xFFFFFFFFL;
		int nd = (int) binaryReader.readUInt32();
		int hg = (int) binaryReader.readUInt32();
		long wi = binaryReader.readUInt32();
		long he = binaryReader.readUInt32();

		metricRecord.left = wd;
		metricRecord.top = xo;
		metricRecord.right = nd;
		metricRecord.bottom = hg;
		metricRecord.width = wi;
		metricRecord.height = he;

		DibRecordReader dibRecordReader = new DibRecordReader(offset, metricRecord.size, nd, hg, wi, he,
				(int) ((xo) & 0xFFFF));
		metricRecord.region = dibRecordReader.readImage(binaryReader);

		emfRecord[0] = metricRecord;

		return true;
	}

}
