package wmf.records;

import app.text.EnumBase;
import app.logging.DebugLog;
import font.charset.MapModeConstants;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfSetMapMode;
import rendering.emf.records.RecordHandler;
import app.wmf.lookup.TypeCache;

public class WmfSetMapModeRecord2 extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfSetMapMode s = new WmfSetMapMode(r[0]);
		BinaryReader sr = new BinaryReader(m);
		int mapMode = sr.readUInt16();
		if(EnumBase.isDefinedValue(TypeCache.forClass(MapModeConstants.class), mapMode))
			s.mapMode = mapMode & 0xFFFF;
		else
		{
			DebugLog.info("Invalid MapMode for WmfSetMapMode");
			return false;
		}
		r[0] = s;
		return true;
	}
}
