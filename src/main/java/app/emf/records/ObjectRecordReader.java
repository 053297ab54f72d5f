/*
 * Reads a pen record in three parts. First come five 32-bit header values. Next comes a pen block:
 * style, width, brush style, colour, hatch and a counted list of 32-bit style entries. Last, the
 * record start and size and the four header values after ihPen go to DibRecordReader, which reads
 * the attached bitmap from the same reader. The entry count is checked against the bytes left in
 * the record before the array is allocated.
 */
package app.emf.records;

import f.g.b.yf0.dib.ArgbColor;
import image.dib.DibRecordReader;
import app.emf.RecordReader;
import app.font.struct.BrushObject;
import app.graphics.core.metafile.records.ExtCreatePenRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ObjectRecordReader extends RecordReader {
	
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		// Backing over the 8 bytes consumed before this reader lets the space left in the record
		// be measured.
		long recStartPosition = ms.position() - 8L;
		ExtCreatePenRecord rec = new ExtCreatePenRecord(recPtr[0]);
		BinaryReader br = new BinaryReader(ms);
		{
			rec.ihPen = br.readUInt32();
			long uintFlags = br.readUInt32();
			rec.flags = uintFlags;
			rec.brushStyle = br.readUInt32();
			rec.hatch = br.readUInt32();
			rec.penColor = br.readUInt32();
			BrushObject brObj = new BrushObject();
			brObj.penStyle = br.readUInt32() & 4294967295L;
			brObj.width = br.readUInt32();
			brObj.brushStyle = (int)(br.readUInt32() & 65535L);
			{
				ArgbColor color = new ArgbColor();
				// each channel is also packed into rgb
				color.red = br.readUInt8();
				color.argb = (color.red & 0xff) << 16 | (color.argb & ~0xff0000);
				color.green = br.readUInt8();
				color.argb = (color.green & 0xff) << 8 | (color.argb & ~0xff00);
				color.blue = br.readUInt8();
				color.argb = color.blue & 0xff | (color.argb & ~0xff);
				color.alpha = br.readUInt8();
				brObj.color = color;
			}
			brObj.hatch = br.readUInt32();
			long entityCount = br.readUInt32();
			brObj.styleEntityCount = entityCount;
			if ((entityCount & 4294967295L) > 0L) {
				// Example: start 0, size 60 and position 52 leave 8 bytes, so a count of 3 needs
				// 12 bytes and throws before any allocation.
				long available = recStartPosition + (rec.size & 4294967295L) - ms.position();
				if ((entityCount & 4294967295L) * 4L > available) {
					throw new ArgumentOutOfRangeException("entityCount");
				}
				brObj.dibPattern = new long[(int)entityCount];
				int i = 0;
				while (i < (brObj.styleEntityCount & 4294967295L)) {
					brObj.dibPattern[i] = br.readUInt32();
					i += 1;
				}
			}
			rec.extLogPen = brObj;
			DibRecordReader reader = new DibRecordReader(recStartPosition, rec.size, rec.flags, rec.brushStyle, rec.hatch, rec.penColor, 0);
			rec.bitmapBuffer = reader.readImage(br);
		}
		recPtr[0] = rec;
		return true;
	}
}
