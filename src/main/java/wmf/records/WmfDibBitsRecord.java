package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfDibBits;
import rendering.emf.records.RecordHandler;
import f.g.b.yf0.dib.RectangleS;
import app.encoding.CodePageEncoding;

public class WmfDibBitsRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfDibBits s = new WmfDibBits(r[0]);
		BinaryReader sr = new BinaryReader(m);
		RectangleS rectangle;
		s.y = sr.readInt16();
		s.x = sr.readInt16();
		s.stringLength = sr.readInt16();
		s.options = sr.readUInt16()&0xffff;
		if((s.options&0xFFFF&4) == 4 || (s.options  &0xFFFF &2) == 2)
		{
			rectangle = new RectangleS();
			s.rectangle = rectangle;
			rectangle.left = sr.readInt16();
			rectangle.top = sr.readInt16();
			rectangle.right = sr.readInt16();
			rectangle.bottom = sr.readInt16();
		}
		long available = ((s.sequence&0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - (m.getPosition() - (s.length&0xFFFFFFFFL));
		if(s.stringLength < 0 || s.stringLength + s.stringLength % 2 > available)
			return false;
		byte[] textBytes = sr.readBytes(s.stringLength + s.stringLength % 2);
		s.textBytes = textBytes;
		CodePageEncoding.getUtf8().decodeRange(textBytes, 0, s.stringLength);
		long remaining;
		remaining = ((s.sequence&0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - (m.getPosition() - (s.length&0xFFFFFFFFL));
		// spacing values are present only when the rest of the record holds one per character
		if(remaining > 0 && remaining/2 == s.stringLength)
		{
			short[] dx = new short[s.stringLength];
			s.dx = dx;
			for(int i = 0; i < dx.length; i++)
				dx[i] = sr.readInt16();
		}
		r[0] = s;
		return true;
	}
}
