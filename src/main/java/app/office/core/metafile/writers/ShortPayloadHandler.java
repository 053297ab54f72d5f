package app.office.core.metafile.writers;

import app.emf.records2.SizeRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class ShortPayloadHandler extends RecordHandler {
	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		// Keeps only the low 16 bits, so a size of 0x12345 is written as 0x2345.
		writer.writeInt16((short)(((SizeRecord)rec).size & 0xFFFF));
		return true;
	}
}
