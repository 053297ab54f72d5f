package wmf.records;

import font.charset.RasterOpConstants;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetRop2Record;
import app.registry.ObjectConverter;
import app.text.EnumBase;

public class WmfSetRop2Reader extends RecordHandler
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
		SetRop2Record rec = new SetRop2Record(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		int val = binaryReader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(RasterOpConstants.class), val))
		{
			rec.value = val & 65535;
		}
		else
		{
			String msg = "Invalid DrawMode for WmfSetRop2";
			DebugLog.debug(msg);
			return false;
		}

		if ((rec.sequence & 4294967295L) > 4L)
		{
			rec.flag = binaryReader.readInt16();
		}

		record[0] = rec;
		return true;
	}
}
