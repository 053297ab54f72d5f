package wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfEscape;
import rendering.emf.records.RecordHandler;
import app.encoding.CodePageEncoding;

public class WmfEscapeRecord extends RecordHandler
{
	@Override
	public boolean play(RecordBase[] r, ByteStream m)
	{
		WmfEscape s = new WmfEscape(r[0]);
		BinaryReader sr = new BinaryReader(m);
		short length;
		s.stringLength = length = sr.readInt16();
		long available = ((s.sequence&0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) - (m.getPosition() - (s.length&0xFFFFFFFFL));
		if(length < 0 || length + length % 2 > available)
			return false;
		// the string is padded to an even number of bytes
		byte[] bytes = sr.readBytes(length + length % 2);
		s.text = CodePageEncoding.getAscii().decodeToString(bytes);
		s.textBytes = bytes;
		s.y = sr.readInt16();
		s.x = sr.readInt16();
		r[0] = s;
		return true;
	}
}
