/*
 * Reads nothing from the stream; it only wraps the header in a BasicRecord, puts that in
 * objects[0] and returns true.
 */
package app.parse.records;

import app.geometry.model.BasicRecord;
import app.geometry.model.RecordHeader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class WrapperRecordReader2 extends TableParser
{
	@Override
	public boolean parse(RecordHeader[] objects, ByteStream stream)
	{
		BasicRecord result = new BasicRecord(objects[0]);
		objects[0] = result;
		return true;
	}
}
