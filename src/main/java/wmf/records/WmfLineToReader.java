package wmf.records;

import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.LineToRecord;
import app.chart2.metafile.records.RecordBase;

public class WmfLineToReader extends RecordHandler
{

	// <summary>
	// Reads data into a record object by specified <paramref name="record"/> and the data <paramref name="reader"/> objects.
	// </summary>
	// <param name="record">The record.</param>
	// <param name="reader">The data reader object.</param>
	// <returns>true if record read successfully; false is record containes invalid data.</returns>
	@Override
	public boolean play(RecordBase[] record, ByteStream reader)
	{
		LineToRecord rec = new LineToRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		rec.first = binaryReader.readInt16();
		rec.second = binaryReader.readInt16();
		record[0] = rec;
		return true;
	}
}
