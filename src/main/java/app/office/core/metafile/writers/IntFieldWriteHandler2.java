/*
 * Writes the ModeRecord's mode as one 32-bit integer and returns true; any other record type
 * throws ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.ModeRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntFieldWriteHandler2 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeInt32(((ModeRecord)rec).mode);
		return true;
	}

}
