/*
 * Writes the HeaderRecord's header bytes unchanged and returns true; any other record type fails
 * the cast with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.HeaderRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntTailHandler3 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeBytes(((HeaderRecord)rec).header);
		return true;
	}

}
