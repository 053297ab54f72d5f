package wmf.records;

import font.charset.PenStyleConstants;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.ColorEntry;
import f.g.b.yf0.dib.PointF2;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.chart2.metafile.records.ColorEntryRecord;
import app.chart2.metafile.records.RecordBase;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import com.aspose.slides.exceptions.InvalidDataException;

public class WmfCreatePenReader extends RecordHandler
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
		ColorEntryRecord rec = new ColorEntryRecord(record[0]);

		BinaryReader binaryReader = new BinaryReader(reader);
		ColorEntry entry = new ColorEntry();
		int style = binaryReader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(PenStyleConstants.class), style))
		{
			entry.index = style & 65535;
		}
		else
		{
			throw new InvalidDataException("Invalid PenStyle value for WmfPen");
		}

		PointF2 point = new PointF2();
		point.x = binaryReader.readInt16();
		point.y = binaryReader.readInt16();
		entry.position = point;
		ArgbColor color = new ArgbColor();
		color.red = binaryReader.readByte();
		color.argb = ((color.argb &= (255 << 24) | (255 << 8) | 255) | (color.red & 255) << 16);
		color.green = binaryReader.readByte();
		color.argb = ((color.argb &= (255 << 24) | (255 << 16) | 255) | (color.green & 255) << 8);
		color.blue = binaryReader.readByte();
		color.argb = ((color.argb &= (255 << 24) | (255 << 16) | (255 << 8)) | color.blue & 255);
		color.alpha = binaryReader.readByte();
		entry.color = color;
		rec.entry = entry;
		record[0] = rec;
		return true;
	}
}
