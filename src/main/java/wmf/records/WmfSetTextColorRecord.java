/*
 * Reads four bytes into an ArgbColor for a SetTextColorRecord. Red, green and blue each keep their
 * own field and are packed into argb at bits 16, 8 and 0, with that byte cleared first. The fourth
 * byte goes only to alpha.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetTextColorRecord;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.ArgbColor;

public class WmfSetTextColorRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		SetTextColorRecord s = new SetTextColorRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		ArgbColor color;
		color = new ArgbColor();
		color.argb &= 4278255615L;
		color.argb = color.argb | ((color.red = sr.readByte()) & 255) << 16;
		color.argb &= 4294902015L;
		color.argb = color.argb | ((color.green = sr.readByte()) & 255) << 8;
		color.argb &= 4294967040L;
		color.argb |= (color.blue = sr.readByte()) & 255;
		color.alpha = sr.readByte();
		s.color = color;
		r[0] = s;
		return true;
	}
}
