/*
 * Writes a LabelRecord's label as ASCII into a buffer of exactly byteCount bytes and sends the
 * whole buffer to the output.
 */
package app.office.core.metafile.writers;

import app.emf.records2.LabelRecord;
import app.encoding.CodePageEncoding;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class StringBytesHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		LabelRecord record = (LabelRecord) rec;
		int byteCount = record.byteCount;
		// Uses the full int byteCount rather than its low 16 bits, and Java zero-fills the buffer,
		// so label "AB" with byteCount 4 gives 'A', 'B', 0, 0.
		byte[] buffer = new byte[byteCount];
		CodePageEncoding.getAscii().encodeStringInto(record.label, 0,
				record.label.length(), buffer, 0);
		writer.output.write(buffer, 0, byteCount);
		return true;
	}

}
