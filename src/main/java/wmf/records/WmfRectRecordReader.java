package wmf.records;

import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.graphics.core.metafile.records.RectRecord;

public class WmfRectRecordReader extends RecordHandler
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
		RectRecord rec = new RectRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		rec.bottom = binaryReader.readInt16();
		rec.right = binaryReader.readInt16();
		rec.top = binaryReader.readInt16();
		rec.left = binaryReader.readInt16();
		record[0] = rec;
		return true;
	}
}
