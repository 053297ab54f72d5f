/*
 * Writes every rectangle in an object-array record as four values. The byte width of those values
 * depends on the record's flags. No count is written, so a reader must learn the number of items
 * some other way.
 */
package f.g.b.yf0.encode;

import app.drawing3.IntRectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import graphics.metafile.BaseRecord;
import graphics.metafile.ObjectArrayRecord;
import font.tables.TableHandler;

public class EncodeEntryList extends TableHandler
{
	@Override
	public void readTable(BaseRecord item0, ByteStream dstStream1)
	{
		ObjectArrayRecord prefix7 = (ObjectArrayRecord) item0;

		BinaryWriter bw = new BinaryWriter(dstStream1);

		// flag 0x80 selects byte-sized values, otherwise 16-bit values
		boolean isDash8 = (prefix7.flags & 0x80) > 0;

		if(isDash8)
		{
			// Each rectangle takes 4 bytes. The (byte) cast keeps only the low 8 bits, so an x of
			// 300 is written as 44.
			for(IntRectangle c : prefix7.items)
			{
				bw.writeByte((byte) c.x);
				bw.writeByte((byte) c.y);
				bw.writeByte((byte) c.width);
				bw.writeByte((byte) c.height);
			}
		}
		else
		{
			for(IntRectangle c : prefix7.items)
			{
				// Each rectangle takes 8 bytes. The (short) cast keeps only the low 16 bits, so a
				// width of 70000 is written as 4464.
				bw.writeInt16((short) c.x);
				bw.writeInt16((short) c.y);
				bw.writeInt16((short) c.width);
				bw.writeInt16((short) c.height);
			}
		}
	}
}
