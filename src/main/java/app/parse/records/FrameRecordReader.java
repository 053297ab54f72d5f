/*
 * Reads six single-precision floats into a BoundsData, in the order m11, m12, m21, m22, dx, dy,
 * and stores it as the transform of a PaddingRecord placed in objects[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.PaddingRecord;
import app.imaging.core.metafile.objects.BoundsData;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class FrameRecordReader extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		PaddingRecord result = new PaddingRecord(objects[0]);
		BinaryReader reader = new BinaryReader(stream);
		BoundsData transform = new BoundsData();
		// The read order must match the stream layout, since swapping two reads would put their
		// values in the wrong matrix slots.
		transform.m11 = reader.readSingle();
		transform.m12 = reader.readSingle();
		transform.m21 = reader.readSingle();
		transform.m22 = reader.readSingle();
		transform.dx = reader.readSingle();
		transform.dy = reader.readSingle();
		result.transform = transform;
		objects[0] = result;
		return true;
	}
}
