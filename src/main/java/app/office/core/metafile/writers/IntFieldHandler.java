/*
 * Writes the ExtraRecord's extra bytes unchanged and returns true; other record types fail the
 * cast with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.ExtraRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntFieldHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeBytes(((ExtraRecord)rec).extra);
		return true;
	}
}
