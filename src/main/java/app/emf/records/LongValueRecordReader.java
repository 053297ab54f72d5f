/*
 * Reads one 32-bit value as unsigned into the regionMode of a RegionModeRecord, which replaces the
 * header at slot 0.
 */
package app.emf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionModeRecord;

public class LongValueRecordReader extends RecordReader {

	@Override
	public boolean readRecords(RecordHeader[] emfRecord, ByteStream byteStream) {
		BinaryReader reader = new BinaryReader(byteStream);

		RecordHeader recordHead = emfRecord[0];
		RegionModeRecord metaRecord = new RegionModeRecord(recordHead);

		// The mask keeps values of 2^31 and above positive; for example, 0xFFFFFFFF becomes
		// 4294967295.
		long unsignedInteger = reader.readUInt32() & 0xFFFFFFFFL;

		metaRecord.regionMode = unsignedInteger;

		emfRecord[0] = metaRecord;

		return true;
	}
}
