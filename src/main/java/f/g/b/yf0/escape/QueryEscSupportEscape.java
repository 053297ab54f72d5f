/*
 * Reads one unsigned 16-bit query value and keeps it in a new record only if MetafileEscape
 * defines it. Otherwise it logs a warning and returns false, leaving out_record[0] as passed in.
 */
package f.g.b.yf0.escape;

import app.text.EnumBase;
import app.draw.constants.MetafileEscape;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.GdefTable;
import app.graphics.core.metafile.records.EscapeRecord;
import app.registry.ObjectConverter;

/**
 * This class processes the WMF QueryEscSupport escape.
 */
public class QueryEscSupportEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{

		GdefTable record = new GdefTable(out_record[0]);

		// See MetafileEscape class for the enum of valid values
		int queryValue = reader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(MetafileEscape.class), queryValue))
		{
			record.classCount = queryValue & 0xffff;
			out_record[0] = record;

			return true;
		}
		DebugLog.debug("Warning: Invalid Query value for WmfQueryEscSupportEscape.");

		// The two bytes read for the query stay consumed on this path.
		return false;
	}
}
