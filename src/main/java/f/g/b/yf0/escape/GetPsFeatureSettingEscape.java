package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.VersionTable;
import app.graphics.core.metafile.records.EscapeRecord;

/**
 * This class processes the WMF GetPsFeatureSetting escape.
 * 
 */
public class GetPsFeatureSettingEscape extends WmfEscapeHandler
{

	@Override
	public boolean handle(EscapeRecord[] out_record, BinaryReader reader)
	{
		VersionTable record = new VersionTable(out_record[0]);

		// the byte count must be set to 4, otherwise an error will be logged
		if ((record.byteCount & 0xffff) != 4)
		{
			DebugLog.debug("Warning: Invalid ByteCount for WmfGetPsFeatureSettingEscape record. MUST be 0x0004");
		}

		// read the feature (4 bytes)
		int feature = reader.readInt32();
		// Four bytes are read as a signed 32-bit value whatever the byte count says, and the
		// record is always accepted without checking the value.
		record.version = feature;

		// write back the created record
		out_record[0] = record;

		return true;
	}
}
