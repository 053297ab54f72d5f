/*
 * Parses a text-output record into an ExtTextOutRecord in this order: four header words, an
 * optional rectangle, a padded byte string that must fit in the record, and an optional spacing
 * array. It returns false without replacing r[0] when the string length is negative or would run
 * past the record.
 */
package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ExtTextOutRecord;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.RectangleS;
import app.encoding.CodePageEncoding;

public class WmfDibBitsRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		ExtTextOutRecord s = new ExtTextOutRecord(r[0]);
		BinaryReader sr = new BinaryReader(m);
		RectangleS rectangle;
		s.style = sr.readInt16();
		s.weight = sr.readInt16();
		s.mode = sr.readInt16();
		s.size = sr.readUInt16()&0xffff;
		// The rectangle is read when bit 4 or bit 2 of size is set, for example size 6 or size 2.
		if((s.size&0xFFFF&4) == 4 || (s.size  &0xFFFF &2) == 2)
		{
			rectangle = new RectangleS();
			s.bounds = rectangle;
			rectangle.left = sr.readInt16();
			rectangle.top = sr.readInt16();
			rectangle.right = sr.readInt16();
			rectangle.bottom = sr.readInt16();
		}
		// This is the number of bytes left in the record: twice sequence, minus the bytes consumed
		// since length. With sequence 20, length 100 and position 114, that is 40 − 14 = 26.
		long available = ((s.sequence&0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - (m.getPosition() - (s.length&0xFFFFFFFFL));
		if(s.mode < 0 || s.mode + s.mode % 2 > available)
			return false;
		// An odd length gets one padding byte, so mode 5 reads 6 bytes.
		byte[] textBytes = sr.readBytes(s.mode + s.mode % 2);
		s.data = textBytes;
		CodePageEncoding.getUtf8().decodeRange(textBytes, 0, s.mode);
		long remaining;
		remaining = ((s.sequence&0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - (m.getPosition() - (s.length&0xFFFFFFFFL));
		// spacing values are present only when the rest of the record holds one per character
		if(remaining > 0 && remaining/2 == s.mode)
		{
			// Because of integer division, a remaining count of 11 also matches mode 5.
			short[] dx = new short[s.mode];
			s.indices = dx;
			for(int i = 0; i < dx.length; i++)
				dx[i] = sr.readInt16();
		}
		r[0] = s;
		return true;
	}
}
