package f.g.b.yf0.escape;

import app.text.EnumBase;
import font.charset.PostScriptLineCaps;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.BitmapWidthTable;
import app.graphics.core.metafile.records.EscapeRecord;
import app.registry.ObjectConverter;

/**
 * This class processes the WMF SetLineCap escape.
 * 
 */
public class SetLineCapEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		BitmapWidthTable record = new BitmapWidthTable(out_record[0]);

		// the byte count must be set to 4, otherwise an error will be logged
		if ((record.byteCount & 0xffff) != 4)
		{
			DebugLog.debug("Warning: Invalid ByteCount for WmfSetLineCapEscape record. MUST be 0x0004");
		}

		// read the cap (4 bytes)
		int cap = reader.readInt32();

		// Four bytes are always consumed whatever the byte count says; a wrong count is only
		// logged, but an undefined cap returns false and writes nothing back.
		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(PostScriptLineCaps.class), cap))
		{
			record.width = cap;
			// write back the created record
			out_record[0] = record;

			return true;
		}
		DebugLog.debug("Warning: Invalid Cap value for WmfSetLineCapEscape.");

		return false;
	}
}
