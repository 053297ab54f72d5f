package app.regions;

import app.draw.ops4.RecordReader;
import app.drawing3.Brush;

/** Reads RGNDATA (a header, then its rectangles) as a region. */
public final class RegionReader
{
	private RegionReader()
	{
	}

	public static Brush read(RecordReader reader)
	{
		reader.readInt32();
		reader.readInt32();
		int count = reader.readInt32();
		reader.readInt32();
		reader.readMatrix();
		Brush region = new Brush();
		region.makeEmpty();
		for (int i = 0; i < count; i++)
		{
			region.union(reader.readMatrix());
		}
		return region;
	}
}
