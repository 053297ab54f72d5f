package wmf.records;

import app.text.EnumBase;
import app.logging.DebugLog;
import font.charset.LayoutFlags;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfSetLayout;
import rendering.emf.records.RecordHandler;
import app.wmf.lookup.TypeCache;

public class WmfSetLayoutRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfSetLayout s = new WmfSetLayout(r[0]);
		BinaryReader sr = new BinaryReader(m);
		int layout = sr.readUInt16();
		if(EnumBase.isDefinedValue(TypeCache.forClass(LayoutFlags.class), layout))
		{
			s.layout = layout & 0xFFFF;
		}
		else
		{
			DebugLog.info("Invalid Layout for WmfSetLayout");
			return false;
		}
		s.reserved = sr.readInt16();
		r[0] = s;
		return true;
	}
}
