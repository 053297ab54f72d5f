package wmf.records;

import font.charset.WmfColorUsage;
import f.g.b.yf0.dib.DibImage;
import rendering.emf.records.RecordHandler;
import image.dib.DibRecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.RecordBase;
import app.graphics.core.metafile.records.SetDibToDevRecord;
import app.registry.ObjectConverter;
import app.text.EnumBase;

public class WmfSetDibToDevReader extends RecordHandler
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
		SetDibToDevRecord rec = new SetDibToDevRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		int val = binaryReader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(WmfColorUsage.class), val))
		{
			rec.colorUsage = val & 65535;
		}
		else
		{
			String msg = "Invalid ColorUsage value for WmfSetDibToDev";
			DebugLog.trace(msg);
			return false;
		}

		rec.scanLines = binaryReader.readUInt16();
		rec.startScan = binaryReader.readUInt16();
		rec.height = binaryReader.readUInt16();
		rec.width = binaryReader.readUInt16();
		rec.srcY = binaryReader.readUInt16();
		rec.srcX = binaryReader.readUInt16();
		rec.destY = binaryReader.readUInt16();
		rec.destX = binaryReader.readUInt16();
		DibRecordReader dibRecordReader = new DibRecordReader(rec.length & 4294967295L, (int)((rec.sequence & 4294967295L) * 2L));
		rec.image = (DibImage)dibRecordReader.readBitmap(binaryReader);
		record[0] = rec;
		return true;
	}
}
