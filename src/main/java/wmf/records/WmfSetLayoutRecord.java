/*
 * Reads a layout word, checks it against LayoutFlags, and stores it together with the following
 * 16-bit value in a SetLayoutRecord. An undefined layout is logged at debug level and returns
 * false, leaving r[0] as passed in.
 */
package wmf.records;

import app.text.EnumBase;
import app.logging.DebugLog;
import font.charset.LayoutFlags;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetLayoutRecord;
import rendering.emf.records.RecordHandler;
import app.wmf.lookup.TypeCache;

public class WmfSetLayoutRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		SetLayoutRecord s = new SetLayoutRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		int layout = sr.readUInt16();
		if(EnumBase.isDefinedValue(TypeCache.forClass(LayoutFlags.class), layout))
		{
			s.value = layout & 0xFFFF;
		}
		else
		{
			DebugLog.debug("Invalid Layout for WmfSetLayout");
			return false;
		}
		s.flag = sr.readInt16();
		r[0] = s;
		return true;
	}
}
