/*
 * Reads one unsigned 16-bit value and keeps it in a new record only when ClipFunction defines it;
 * otherwise it logs a warning and returns false.
 */
package f.g.b.yf0.escape;

import app.text.EnumBase;
import app.draw.constants.ClipFunction;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.BitmapHeightTable;
import app.graphics.core.metafile.records.EscapeRecord;
import app.registry.ObjectConverter;

/**
 * <summary> This class processes the WMF ClipToPath escape.</summary>
 */
public class ClipToPathEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		BitmapHeightTable record = new BitmapHeightTable(out_record[0]);

		// See ClipFunction for the enumeration of valid values
		int clipValue = reader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(ClipFunction.class), clipValue))
		{
			record.height = clipValue & 0xffff;
			out_record[0] = record;

			return true;
		}
		DebugLog.debug("Invalid ClipFunction for WmfClipToPathEscape");

		// The two bytes stay consumed on this path, and out_record[0] keeps the record the caller
		// passed in.
		return false;
	}
}
