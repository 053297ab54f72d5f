package app.parse.records;

import app.geometry.model.PaletteRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class RawDataRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		PaletteRecord record=new PaletteRecord(buffer[0]);
		BinaryReader br=new BinaryReader(rec);
		{
	        record.value = (int)(br.readUInt32() & 65535);

	        long colorCount= br.readUInt32();
	        record.colorCount = colorCount;
	        record.entries = br.readBytes((int)colorCount);
		}
        buffer[0]=record;
		return true;
	}
}
