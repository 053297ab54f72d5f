/*
 * Writes the BlobRecord's blob bytes unchanged and returns true; other record types fail the cast
 * with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.BlobRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntTailHandler4 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeBytes(((BlobRecord)rec).blob);
		return true;
	}
}
