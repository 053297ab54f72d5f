/*
 * Writes the RawRecord's raw bytes unchanged and returns true; other record types fail the cast
 * with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.RawRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntTailHandler5 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeBytes(((RawRecord)rec).raw);
		return true;
	}
}
