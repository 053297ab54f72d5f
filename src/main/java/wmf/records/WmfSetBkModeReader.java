package wmf.records;

import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.SetTextAlignRecord;
import app.chart2.metafile.records.RecordBase;

public class WmfSetBkModeReader extends RecordHandler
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
		SetTextAlignRecord rec = new SetTextAlignRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		rec.value = binaryReader.readUInt16();

		if ((rec.sequence & 4294967295L) > 4L)
		{
			rec.flag = binaryReader.readInt16();
		}

		record[0] = rec;
		return true;
	}
}
