/*
 * Parses a clip-region record: a bounding rectangle, two unsigned counts and a format flag, then a
 * list of entries sized by the first count, then a second list whose shape the flag selects. All
 * entries are gathered into one RegionDataBlock attached to the ClipRegionRecord2 placed in
 * objects[0].
 */
package app.parse.records;

import app.geometry.model.ClipRegionRecord2;
import app.geometry.model.RecordHeader;
import app.geometry.model.RegionDataBlock;
import app.imaging.core.metafile.objects.IntRect;
import app.imaging.core.metafile.objects.LongPair;
import app.imaging.core.metafile.objects.LongTriple;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import java.util.ArrayList;
import java.util.List;
import parser.handlers.TableParser;

public class HeaderTableReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BinaryReader reader = new BinaryReader(stream);
		ClipRegionRecord2 result = new ClipRegionRecord2(objects[0]);
		Rectangle rect = new Rectangle();
		rect.left = reader.readInt32();
		rect.top = reader.readInt32();
		rect.right = reader.readInt32();
		rect.bottom = reader.readInt32();
		result.bounds = rect;
		result.xLeft = reader.readUInt32();
		result.yTop = reader.readUInt32();
		// The flag is masked to its unsigned 32-bit value. 0 and 1 select pair entries and 2
		// selects triples; any other value reads no second list, leaving rects and paths unset.
		result.flags = reader.readUInt32() & 0xffffffffl;
		RegionDataBlock data = new RegionDataBlock();
		List<IntRect> items = new ArrayList<IntRect>();
		// Each entry takes 16 bytes, from two 32-bit and four 16-bit reads, so xLeft = 2 consumes
		// 32 bytes.
		for (long i = 0; i < result.xLeft; i++)
		{
			IntRect mid = new IntRect();
			mid.left = reader.readInt32();
			mid.top = reader.readInt32();
			mid.right = reader.readInt16();
			mid.bottom = reader.readInt16();
			mid.width = reader.readInt16();
			mid.height = reader.readInt16();
			items.add(mid);
		}
		data.items = items.toArray(new IntRect[items.size()]);
		if (result.flags == 0 || result.flags == 1l)
		{
			List<LongPair> rcts = new ArrayList<LongPair>();
			for (long i = 0; i < result.yTop; i++)
			{
				LongPair mid = new LongPair();
				mid.major = reader.readUInt32();
				mid.minor = reader.readUInt32();
				rcts.add(mid);
			}
			data.rects = rcts.toArray(new LongPair[rcts.size()]);
			// Four bytes per pair follow the pairs, so yTop = 3 reads 24 bytes of pairs and then
			// 12 more bytes.
			data.bytes = reader.readBytes(rcts.size() * 4);
		}
		else if (result.flags == 2l)
		{
			List<LongTriple> trpls = new ArrayList<LongTriple>();
			for (long i = 0; i < result.yTop; i++)
			{
				LongTriple mid = new LongTriple();
				mid.first = reader.readUInt32();
				mid.second = reader.readUInt32();
				mid.third = reader.readUInt32();
				trpls.add(mid);
			}
			data.paths = trpls.toArray(new LongTriple[trpls.size()]);
		}
		result.regionData = data;
		objects[0] = result;
		return true;
	}
}
