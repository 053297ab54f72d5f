package f.g.b.yf0.readops;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import core.graphics.imaging.emf.plusrecords.BaseRecord;
import core.graphics.imaging.emf.plusrecords.RectRecord;
import f.g.b.yf0.dispatch.Matcher2;
import core.graphics.imaging.emf.types.FloatRect;
import core.graphics.imaging.emf.types.RectData;
import core.graphics.imaging.emf.types.ShortRect;

/**
 * Reads one rectangle whose field width depends on flag 14: four 16-bit integers (8 bytes) or four
 * singles (16 bytes).
 */
public class ReadRectFlag extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		RectRecord rf = new RectRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		RectData rect = null;

		// flag 14 marks a rectangle stored as 16-bit integers
		if (rf.hasFlag(14))
		{
			rect = new ShortRect();
			ShortRect box = (ShortRect)rect;
			box.x = reader.readInt16();
			box.y = reader.readInt16();
			box.width = reader.readInt16();
			box.height = reader.readInt16();
		}
		else
		{
			rect = new FloatRect();
			FloatRect box = (FloatRect)rect;
			box.x = reader.readSingle();
			box.y = reader.readSingle();
			box.width = reader.readSingle();
			box.height = reader.readSingle();
		}
		// The record holds the result as RectData, so users must check which concrete type was
		// stored.
		rf.rect = rect;
		records[0] = rf;
		return true;
	}
}
