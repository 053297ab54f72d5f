package wmf.records;

import app.draw.constants.ColorUsage;
import f.g.b.yf0.dib.DibImage;
import rendering.emf.records.RecordHandler;
import image.dib.DibRecordReader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.NineShortRecord;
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
		NineShortRecord rec = new NineShortRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		int val = binaryReader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(ColorUsage.class), val))
		{
			rec.first = val & 65535;
		}
		else
		{
			String msg = "Invalid ColorUsage value for WmfSetDibToDev";
			DebugLog.trace(msg);
			return false;
		}

		rec.second = binaryReader.readUInt16();
		rec.third = binaryReader.readUInt16();
		rec.fourth = binaryReader.readUInt16();
		rec.fifth = binaryReader.readUInt16();
		rec.sixth = binaryReader.readUInt16();
		rec.seventh = binaryReader.readUInt16();
		rec.eighth = binaryReader.readUInt16();
		rec.ninth = binaryReader.readUInt16();
		DibRecordReader dibRecordReader = new DibRecordReader(rec.length & 4294967295L, (int)((rec.sequence & 4294967295L) * 2L));
		rec.image = (DibImage)dibRecordReader.readBitmap(binaryReader);
		record[0] = rec;
		return true;
	}
}
