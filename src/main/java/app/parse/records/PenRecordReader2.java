/*
 * Reads a BrushRecord: a 32-bit object index, then a logical brush made of style, color and hatch.
 * The record is stored in buffer[0].
 */
package app.parse.records;

import app.geometry.model.BrushRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.imaging.core.metafile.objects.LogBrush;
import parser.handlers.TableParser;

public class PenRecordReader2 extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		BrushRecord record=new BrushRecord(buffer[0]);
		BinaryReader br=new BinaryReader(rec);
		{
	        record.ihBrush = br.readUInt32();
	        LogBrush logBrush = new LogBrush();
	        // Style is read as a full 32-bit value, but only its low 16 bits are kept: 0x00010002
	        // gives style 2.
	        logBrush.style = (int)(br.readUInt32() & 65535);
	        ColorRef color = new ColorRef();
	        // the packed value is kept in step with the channel bytes
	        color.argb = ((color.red = br.readByte()) & 0xff) << 16 | (color.argb &= ~0xff0000);
	        color.argb = ((color.green = br.readByte()) & 0xff) << 8 | (color.argb &= ~0xff00);
	        color.argb = (color.blue = br.readByte()) & 0xff | (color.argb &= ~0xff);
	        color.reserved = br.readByte();
	        logBrush.color = color;

	        logBrush.hatch = br.readUInt32() & 4294967295L;
	        record.logBrush = logBrush;
		}
        buffer[0]=record;
		return true;
	}
}
