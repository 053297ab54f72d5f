/*
 * Reads one 16-bit map mode into a SetMapModeRecord and accepts only values defined in
 * MapModeConstants. Any other value logs a debug message and returns false without replacing r[0],
 * though the stream has still moved forward two bytes.
 */
package wmf.records;

import app.text.EnumBase;
import app.logging.DebugLog;
import font.charset.MapModeConstants;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetMapModeRecord;
import rendering.emf.records.RecordHandler;
import app.wmf.lookup.TypeCache;

public class WmfSetMapModeRecord2 extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		SetMapModeRecord s = new SetMapModeRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		int mapMode = sr.readUInt16();
		if(EnumBase.isDefinedValue(TypeCache.forClass(MapModeConstants.class), mapMode))
			s.value = mapMode & 0xFFFF;
		else
		{
			DebugLog.debug("Invalid MapMode for WmfSetMapMode");
			return false;
		}
		r[0] = s;
		return true;
	}
}
