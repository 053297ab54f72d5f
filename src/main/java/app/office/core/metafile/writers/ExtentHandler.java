/*
 * Writes an ItemListRecord as its start value, then its end value, then its items through
 * ArrayUtil.writeItems, then the tail bytes, unless the start value fails the size check.
 */
package app.office.core.metafile.writers;

import app.chart2.ArrayUtil;
import app.emf.records2.ItemListRecord;
import app.io2.BinaryWriter;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class ExtentHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		ItemListRecord record = (ItemListRecord) rec;
		writer.writeInt32((int)(record.start & 0xFFFFFFFFL));
		// Start is compared as an unsigned 32-bit value against byteCount's low 16 bits after it
		// has been written; for example, start 40 with byteCount 32 returns false with four bytes
		// already written.
		if ((record.start & 0xFFFFFFFFL) > (record.byteCount & 0xFFFF)) {
			DebugLog.debug("ByteCount SHOULD be greater than or equal to the value of the Size field");
			return false;
		}
		writer.writeInt32((int)(record.end & 0xFFFFFFFFL));
		ArrayUtil.writeItems(writer, record.items);
		writer.writeBytes(record.tail);
		return true;
	}

}
