package app.office.core.metafile.writers;

import app.emf.records2.FlagsRecord;
import app.io2.BinaryWriter;
import app.wmf.model.IntPairRecordM;

public class ShortFieldHandler3 extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		// flags keeps its low 16 bits, so 0xFFFF0001 becomes 0x0001.
		writer.writeInt16((short)(((FlagsRecord)rec).flags & 0xFFFF));
		return true;
	}

}
