/*
 * Represents a binary frame record: five ints, a 16-bit flag word and a final int. It is read from
 * a BinaryReader2 or built from a ShapeNode. writeTo emits the fields in the same order the
 * reading constructor consumes them.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.FontUtils;
import app.codec2.StringUtils2;

public final class WordFrameHeader implements Writable
{
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int spacing;
	public boolean headerFlag;
	public int borderX;
	public int borderY;
	public int wrapMode;
	public int workMode;
	public boolean rcaSimple;
	public boolean flagBit14;
	public boolean anchorLock;
	public int extra;
	
	public WordFrameHeader(BinaryReader2 in) throws Exception
	{
		left = in.readInt();
		top = in.readInt();
		right = in.readInt();
		bottom = in.readInt();
		spacing = in.readInt();
		// Masking with 0xFFFF stops bit 15 from sign-extending. Bit layout: 0 header, 1-2 borderX,
		// 3-4 borderY, 5-8 wrapMode, 9-12 workMode, 13 rcaSimple, 14 flagBit14, 15 anchorLock.
		int flags = in.readShort() & 0xFFFF;
		headerFlag = (flags & 0x1) != 0;
		borderX = (flags & 0x6) >> 1;
		borderY = (flags & 0x18) >> 3;
		wrapMode = (flags & 0x1E0) >> 5;
		workMode = (flags & 0x1E00) >> 9;
		rcaSimple = (flags & 0x2000) != 0;
		flagBit14 = (flags & 0x4000) != 0;
		anchorLock = (flags & 0x8000) != 0;
		
		extra = in.readInt();

		StringUtils2.format("(fHdr:{0}, bx: {1}, by: {2}, wr: {3}, wrk: {4}, fRcaSimple: {5}, fAnchorLock: {6})",
				headerFlag, borderX, borderY, wrapMode, workMode, rcaSimple, anchorLock);
	}

	@Override
	public final void writeTo(DataWriter out) throws Exception
	{
		out.writeInt(left);
		out.writeInt(top);
		out.writeInt(right);
		out.writeInt(bottom);
		out.writeInt(spacing);
		
		// Each field must fit its bits (two each for borderX and borderY, four each for wrapMode
		// and workMode), or it spills into the next field. For example, headerFlag true, borderX 2
		// and wrapMode 3 give 0x1 | 0x4 | 0x60 = 0x65.
		int flags = 0;
		if (headerFlag)
			flags |= 0x1;
		
		flags |= borderX << 1;
		flags |= borderY << 3;
		flags |= wrapMode << 5;
		flags |= workMode << 9;
		
		if (rcaSimple)
			flags |= 0x2000;
		
		if (flagBit14)
			flags |= 0x4000;

		if (anchorLock)
			flags |= 0x8000;
		
		// The cast keeps the low 16 bits, so anchorLock's 0x8000 is written as a negative short,
		// which the reader masks back.
		out.writeShort((short)flags);
		out.writeInt(extra);
	}

	public WordFrameHeader(ShapeNode shape)
	{
		left = shape.getSpanIndex();
		headerFlag = false;
		rcaSimple = false;
		
		Bounds r = Bounds.fromShape(shape);
		// With visible mode 0, fixed defaults apply and the position is zeroed while the size is
		// kept, so a width of 100 gives bottom = toTwentieths(100).
		if (shape.getVisibleMode() != 0)
		{
			borderX = shape.getRotationMode();
			// Clamped to 2 so the value fits its two flag bits.
			if (borderX > 2)
				borderX = 2;
			
			borderY = shape.getVerticalFlip();
			if (borderY > 2)
				borderY = 2;
			
			wrapMode = shape.getVisibleMode();
			workMode = shape.getStyleIndex() & 0xF;
			flagBit14 = shape.isFlip();
			anchorLock = shape.isVisibleFlag();
		}
		else
		{
			r.left = 0;
			r.top = 0;
			borderX = 2;
			borderY = 2;
			wrapMode = 3;
			workMode = 0;
			flagBit14 = false;
			anchorLock = true;
		}
		
		// Here top, right, bottom and spacing hold the left, top, right and bottom edges.
		top = FontUtils.toTwentieths(r.left);
		right = FontUtils.toTwentieths(r.top);
		bottom = FontUtils.toTwentieths(r.left + r.width);
		spacing = FontUtils.toTwentieths(r.top + r.height);
		extra = 0;
	}
}
