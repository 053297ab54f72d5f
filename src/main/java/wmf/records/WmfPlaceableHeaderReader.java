/*
 * Reads a header into the caller's existing WmfPlaceableHeader: a 32-bit key, a handle, a bounding
 * rectangle, a units value, a reserved 32-bit word and a checksum. A key other than the expected
 * constant returns false. A nonzero reserved word throws ArgumentException.
 */
package wmf.records;

import com.aspose.slides.exceptions.ArgumentException;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import wmf.model.WmfPlaceableHeader;
import f.g.b.yf0.dib.RectangleS;

public class WmfPlaceableHeaderReader
{
	public final boolean parsePlaceableHeader(WmfPlaceableHeader[] rh, ByteStream streamSch)
	{
		BinaryReader sr;
		sr = new BinaryReader(streamSch);
		long key;
		// The key is masked to an unsigned value before it is compared with the long constant.
		if((key = 0xffffffffL & sr.readUInt32()) != /*magic*/2596720087L)
			return false;
		if(key!=/*magic*/2596720087L)
			throw new ArgumentException("This value MUST be 0x9AC6CDD7");
		rh[0].handle = sr.readInt16();
		RectangleS bounds;
		bounds = new RectangleS();
		rh[0].boundingBox = bounds;
		bounds.left = sr.readInt16();
		bounds.top = sr.readInt16();
		bounds.right = sr.readInt16();
		bounds.bottom = sr.readInt16();
		rh[0].inch = sr.readUInt16();
		int reserved;
		if((reserved = sr.readInt32()) != 0)
			throw new ArgumentException("MUST be 0x00000000");
		if(reserved!=0)
			throw new ArgumentException("MUST be 0x00000000");
		rh[0].checksum = sr.readInt16();
		return true;
	}
}
