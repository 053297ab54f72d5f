/*
 * Writes a WmfEmfEscape record: it either replays a cached byte array as it stands or validates
 * and writes the header fields and embedded metafile data in a fixed order. Returning false
 * signals a failed size check, and the log messages name the rule that was broken.
 */
package app.office.core.metafile.writers;

import app.emf.records2.EmfEscapeRecord;
import app.io2.BinaryWriter;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class EmfEscapeHandler extends RecordHandler {

	@Override
	public boolean execute(IntPairRecordM rec, BinaryWriter writer) {
		EmfEscapeRecord record = (EmfEscapeRecord) rec;
		// Cached bytes go straight to the output with no validation; when the flag is set but
		// cachedData is null, the normal path below runs instead.
		if (record.useCachedData) {
			byte[] cachedRecord = record.cachedData;
			if (cachedRecord != null) {
				writer.output.write(cachedRecord, 0, cachedRecord.length);
				return true;
			}
		}
		// This check runs before anything is written, so failing it leaves the output untouched;
		// for example, byteCount 0x10021 masks to 33 and is rejected.
		if ((record.byteCount & 0xFFFF) < 34) {
			DebugLog.log("Warning: Invalid ByteCount=0x{0:X8} for WmfEmfEscape.  This value MUST be 34 plus the value of the EnhancedMetafileDataSize field.",
						 record.byteCount);
			return false;
		}
		// "WMFC" identifier, comment type and version
		writer.writeInt32((int)0x43464D57L);
		writer.writeInt32((int)0x00000001L);
		writer.writeInt32((int)0x00010000L);
		writer.writeInt16((short)(record.checksum & 0xFFFF));
		writer.writeInt32((int)(record.flags & 0xFFFFFFFFL));
		writer.writeInt32((int)(record.commentRecordCount & 0xFFFFFFFFL));
		writer.writeInt32((int)(record.currentRecordSize & 0xFFFFFFFFL));
		// This limit is checked only after currentRecordSize has been written, so a value of 8193
		// returns false with the header already in the output, while 8192 passes.
		if (((record.currentRecordSize & 0xFFFFFFFFL) > 0x2000)) {
			DebugLog.log("Warning: Invalid CurrentRecordSize={0} for WmfEmfEscape.  This value MUST be less than or equal to 8192",
						 record.currentRecordSize);
			return false;
		}
		writer.writeInt32((int)(record.remainingBytes & 0xFFFFFFFFL));
		writer.writeInt32((int)(record.enhancedMetafileDataSize & 0xFFFFFFFFL));
		writer.writeBytes(record.enhancedMetafileData);
		return true;
	}

}
