/*
 * Writes the fixed 16-bit value 0xC and then the LengthRecord's bytes unchanged, whatever the
 * record holds, and always reports success.
 */
package app.office.core.metafile.writers;

import app.emf.records2.LengthRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class ConstantShortIntHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		LengthRecord record = (LengthRecord)rec;
		writer.writeInt16((short)0xC);
		writer.writeBytes(record.bytes);
		return true;
	}
}
