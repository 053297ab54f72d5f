package wmf.records;

import font.charset.BrushStyles;
import font.charset.HatchStyles;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BrushInfo;
import rendering.emf.records.RecordHandler;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.lookup.TypeCache;
import app.chart2.metafile.records.CreateBrushIndirectRecord;
import app.chart2.metafile.records.RecordBase;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import com.aspose.slides.exceptions.InvalidDataException;

public class WmfLogBrushReader extends RecordHandler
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
		CreateBrushIndirectRecord rec = new CreateBrushIndirectRecord(record[0]);
		BinaryReader binaryReader = new BinaryReader(reader);
		BrushInfo b = new BrushInfo();
		int style = binaryReader.readUInt16();

		if (EnumBase.isDefinedValue(ObjectConverter.typeOf(BrushStyles.class),style))
		{
			b.colorType = style & 65535;
		}
		else
		{
			throw new InvalidDataException("Invalid WmfBrushStyle for WmfLogBrush");
		}

		ArgbColor clr = new ArgbColor();
		clr.red = binaryReader.readByte();
		clr.argb = ((clr.argb &= (255 << 24) | (255 << 8) | 255) | (clr.red & 255) << 16);
		clr.green = binaryReader.readByte();
		clr.argb = ((clr.argb &= (255 << 24) | (255 << 16) | 255) | (clr.green & 255) << 8);
		clr.blue = binaryReader.readByte();
		clr.argb = ((clr.argb &= (255 << 24) | (255 << 16) | (255 << 8)) | clr.blue & 255);
		clr.alpha = binaryReader.readByte();
		b.color = clr;
		int hatchStyle = binaryReader.readUInt16();

		// only brush style 2 carries a hatch style
		if (b.colorType == 2)
		{
			if (EnumBase.isDefinedValue(TypeCache.forClass(HatchStyles.class), hatchStyle))
			{
				b.value = hatchStyle & 65535;
			}
			else
			{
				throw new InvalidDataException("Invalid WmfHatchStyle for WmfLogBrush");
			}
		}

		rec.brush = b;
		record[0] = rec;
		return true;
	}
}
