/*
 * Writes the BodyRecord's body bytes unchanged and returns true; other record types fail the cast
 * with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.BodyRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntTailHandler7 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeBytes(((BodyRecord)rec).body);
		return true;
	}
}
