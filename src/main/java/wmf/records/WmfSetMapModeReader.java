package wmf.records;

import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.PaintRegionRecord;
import app.chart2.metafile.records.RecordBase;

public class WmfSetMapModeReader extends RecordHandler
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
		PaintRegionRecord rec = new PaintRegionRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		rec.value = binaryReader.readUInt16();
		record[0] = rec;
		return true;
	}
}
