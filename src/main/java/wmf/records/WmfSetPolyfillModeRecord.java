/*
 * Reads a fill-mode word, checks it against PolyFillModes, and stores it in a
 * SetPolyFillModeRecord built from record[0].
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetPolyFillModeRecord;
import font.charset.PolyFillModes;
import rendering.emf.records.RecordHandler;

public class WmfSetPolyfillModeRecord extends RecordHandler {

	@Override
	public boolean play(RecordBase[] record, ByteStream stream) {
		SetPolyFillModeRecord rec = new SetPolyFillModeRecord(record[0]);
		BinaryReader reader = new BinaryReader(stream);
		int wmfPolyFillMode = reader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(PolyFillModes.class), wmfPolyFillMode)) {
			// The mode is masked to 0..65535 before it is stored.
			rec.value = wmfPolyFillMode & 0xFFFF;
			// The extra signed flag is read only when rec.sequence, taken as unsigned 32-bit,
			// exceeds 4. A value of 4 or less reads nothing more.
			if ((rec.sequence & 0xFFFFFFFFL) > 4) {
				rec.flag = reader.readInt16();
			}
		} else {
			DebugLog.debug("Invalid PolyFillMode for WmfSetPolyfillMode");
			// An undefined mode is logged and returns false without replacing record[0].
			return false;
		}
		record[0] = rec;
		return true;
	}
}
