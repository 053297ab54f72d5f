/*
 * Writes the DataRecord's data bytes unchanged and returns true; any other record type fails the
 * cast with ClassCastException.
 */
package app.office.core.metafile.writers;

import app.emf.records2.DataRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class IntPayloadHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		writer.writeBytes(((DataRecord)rec).data);
		return true;
	}

}
