/*
 * Reads a fill mode, a colour and two 16-bit values into an ExtFloodFillRecord. An undefined mode
 * is traced and returns false before any colour bytes are consumed.
 */
package wmf.records;

import app.text.EnumBase;
import app.logging.DebugLog;
import font.charset.FloodFillModeConstants;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ExtFloodFillRecord;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.ArgbColor;
import app.wmf.lookup.TypeCache;

public class WmfExtFloodFillRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		ExtFloodFillRecord s = new ExtFloodFillRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		int mode = sr.readUInt16();
		if(EnumBase.isDefinedValue(TypeCache.forClass(FloodFillModeConstants.class), mode))
			s.value = mode & 0xFFFF;
		else
		{
			DebugLog.trace("Invalid Mode value for WmfExtFloodFill");
			return false;
		}
		ArgbColor color;
		color = new ArgbColor();
		// Each mask clears one byte of argb before the next byte is OR-ed in: red goes to bits
		// 16–23, green to bits 8–15 and blue to bits 0–7. A red byte of 0x12 adds 0x120000.
		color.argb &= 4278255615L;
		color.argb = color.argb | ((color.red = sr.readByte()) & 255) << 16;
		color.argb &= 4294902015L;
		color.argb = color.argb | ((color.green = sr.readByte()) & 255) << 8;
		color.argb &= 4294967040L;
		color.argb |= (color.blue = sr.readByte()) & 255;
		// The fourth byte is kept in alpha but is not merged into argb.
		color.alpha = sr.readByte();
		s.color = color;
		s.first = sr.readInt16();
		s.second = sr.readInt16();
		r[0] = s;
		return true;
	}
}
