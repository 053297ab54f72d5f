/*
 * Writes the PayloadRecord's payload bytes unchanged and returns true; any other record type fails
 * the cast with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.PayloadRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntTailHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeBytes(((PayloadRecord)rec).payload);
		return true;
	}
}
