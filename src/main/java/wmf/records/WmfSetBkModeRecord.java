/*
 * Reads a background-mode word, checks it against BackgroundModeConstants, and stores it in a
 * SetBkModeRecord built from record[0].
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetBkModeRecord;
import font.charset.BackgroundModeConstants;
import rendering.emf.records.RecordHandler;

public class WmfSetBkModeRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		SetBkModeRecord rec = new SetBkModeRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		int wmfBkMode = reader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(BackgroundModeConstants.class), wmfBkMode)) {
			rec.value = wmfBkMode & 0xFFFF;
			// rec.sequence is compared as an unsigned 32-bit value. Only when it exceeds 4 is one
			// more signed 16-bit value read into flag.
			if ((rec.sequence & 0xFFFFFFFFL) > 4) {
				rec.flag = reader.readInt16();
			}
		} else {
			DebugLog.debug("Invalid BkMode for WmfSetBkMode");
			// An undefined mode is logged and returns false, leaving record[0] unchanged.
			return false;
		}
		record[0] = rec;
		return true;
	}
}
