package wmf.records;

import gdi.constants2.StretchMode;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetStretchBltModeRecord;
import app.registry.ObjectConverter;
import app.text.EnumBase;

public class WmfSetStretchBltModeReader extends RecordHandler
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
		SetStretchBltModeRecord rec = new SetStretchBltModeRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		int val = binaryReader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(StretchMode.class), val))
		{
			rec.value = val & 65535;
		}
		else
		{
			String msg = "Invalid StretchMode for WmfSetStretchBltMode";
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
