/*
 * Reads a count and an offset. When the count is nonzero, it jumps to the stored offset and reads
 * that many color indices. It then aligns the stream to 4 bytes and reads a stride, all into the
 * PatternObject placed in objects[0].
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.PatternObject;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile2.ColorTable;
import parser.handlers.TableParser;

public class IndexTableReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		// This is taken before any read, so it lies 8 bytes before the body; with baseOffset 100,
		// a stored offset of 24 seeks to 124.
		long baseOffset = stream.getPosition() - 8l;
		BinaryReader reader = new BinaryReader(stream);
		PatternObject result = new PatternObject(objects[0]);
		result.count = reader.readUInt32();
		result.flags = reader.readUInt32();
		if ((result.count & 4294967295l) > 0)
		{
			// the table lies at the stored offset from the record start
			reader.baseStream.seek(baseOffset + (result.flags & 4294967295l), 0);
			int[] indices = ColorTable.readColors(reader, result.count);

			if (result.indices != indices)
			{
				result.items = null;
			}

			result.indices = indices;
		}

		ArrayUtil.alignStream(stream, 4);
		result.stride = reader.readUInt32();
		objects[0] = result;
		return true;
	}
}
