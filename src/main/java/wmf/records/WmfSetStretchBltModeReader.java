package wmf.records;

import app.graphics.core.metafile.constants.StretchModeConstants;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.RecordBase;
import app.graphics.core.metafile.records.StretchBltModeRecord;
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
		StretchBltModeRecord rec = new StretchBltModeRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		int val = binaryReader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(StretchModeConstants.class), val))
		{
			rec.stretchMode = val & 65535;
		}
		else
		{
			String msg = "Invalid StretchMode for WmfSetStretchBltMode";
			DebugLog.debug(msg);
			return false;
		}

		if ((rec.sequence & 4294967295L) > 4L)
		{
			rec.extra = binaryReader.readInt16();
		}

		record[0] = rec;
		return true;
	}
}
