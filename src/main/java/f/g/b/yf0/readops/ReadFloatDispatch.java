/*
 * Decodes a DrawCurveRecord: a 32-bit brush id, a float tension, a signed 32-bit point count, then
 * the points. The record replaces records[0], and the method always returns true.
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentException;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.office.util.CodecUtils;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawCurveRecord;
import f.g.b.yf0.dispatch.Matcher2;

public class ReadFloatDispatch extends Matcher2
{
	@Override
	public boolean matches(BaseRecord[] records, ByteStream stream)
	{
		DrawCurveRecord record = new DrawCurveRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		record.brushId = reader.readInt32();
		record.tension = reader.readSingle();
		record.count = reader.readInt32();
		// every point takes at least one byte of the record's data
		if (record.count < 0 || record.count > records[0].getSize())
		{
			// With a record size of 40, counts 0 through 40 pass, and -1 or 41 throw before any
			// point is read.
			throw new ArgumentException("Point count exceeds record size");
		}
		// Flag 11 takes precedence over flag 14, and with neither flag the points are read as
		// floats.
		if (record.hasFlag(11))
		{
			record.pointData = CodecUtils.readRelativePointArray(record.count, reader);
		}
		else
		{
			if (record.hasFlag(14))
			{
				record.pointData = CodecUtils.readCompressedPointArray(record.count, reader);
			}
			else
			{
				record.pointData = CodecUtils.readPointFArray(record.count, reader);
			}
		}
		records[0] = record;
		return true;
	}
}
