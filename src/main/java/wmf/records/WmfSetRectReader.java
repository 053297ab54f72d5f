package wmf.records;

import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ExcludeClipRectRecord;

public class WmfSetRectReader extends RecordHandler
{

	/** 
	 Reads data into a record object by specified <paramref name="record" /> and the data <paramref name="reader" /> objects.
	 
	 @param record The record.
	 @param reader The data reader object.
	 @return true if record read successfully; false is record containes invalid data.
	*/
	@Override
	public boolean play(RecordBase[] record, ByteStream reader)
	{
		ExcludeClipRectRecord rec = new ExcludeClipRectRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		rec.first = binaryReader.readInt16();
		rec.second = binaryReader.readInt16();
		rec.third = binaryReader.readInt16();
		rec.fourth = binaryReader.readInt16();
		record[0] = rec;
		return true;
	}
}
