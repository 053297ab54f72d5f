/*
 * Reads a fixed 40-byte font block into a LogFontObject and returns it as the path of an
 * ObjectPathRecord. Every field is read in stream order, so adding or moving one read shifts all
 * the fields after it.
 */
package app.emf.records;

import app.emf.RecordReader;
import app.font.struct.LogFontObject;
import app.graphics.core.metafile.records.ObjectPathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class LogFontReader extends RecordReader {
	@Override
	public boolean readRecords(RecordHeader[] recPtr, ByteStream ms) {
		ObjectPathRecord rec = new ObjectPathRecord(recPtr[0]);
		BinaryReader reader = new BinaryReader(ms);
		{
			LogFontObject logbrushObj = new LogFontObject();
			logbrushObj.height = reader.readInt16();
			// The second 16-bit value must be exactly 1, and width is then set to 1. Any other
			// value throws ArgumentOutOfRangeException and abandons the record.
			if (reader.readInt16() == 1) {
				logbrushObj.width = (short)1;
			}
			else {
				throw new ArgumentOutOfRangeException("value");
			}
			logbrushObj.escapement = reader.readInt32();
			// Twenty single bytes follow, eight named fields and then reserved1 to reserved12,
			// filling bytes 8 to 27 of the block.
			logbrushObj.italic = reader.readUInt8();
			logbrushObj.underline = reader.readUInt8();
			logbrushObj.strikeOut = reader.readUInt8();
			logbrushObj.charSet = reader.readUInt8();
			logbrushObj.outPrecision = reader.readUInt8();
			logbrushObj.clipPrecision = reader.readUInt8();
			logbrushObj.quality = reader.readUInt8();
			logbrushObj.pitchAndFamily = reader.readUInt8();
			logbrushObj.reserved1 = reader.readUInt8();
			logbrushObj.reserved2 = reader.readUInt8();
			logbrushObj.reserved3 = reader.readUInt8();
			logbrushObj.reserved4 = reader.readUInt8();
			logbrushObj.reserved5 = reader.readUInt8();
			logbrushObj.reserved6 = reader.readUInt8();
			logbrushObj.reserved7 = reader.readUInt8();
			logbrushObj.reserved8 = reader.readUInt8();
			logbrushObj.reserved9 = reader.readUInt8();
			logbrushObj.reserved10 = reader.readUInt8();
			logbrushObj.reserved11 = reader.readUInt8();
			logbrushObj.reserved12 = reader.readUInt8();
			// Three 32-bit values close the block at bytes 28 to 39.
			logbrushObj.weight = reader.readInt32();
			logbrushObj.faceCode = reader.readInt32();
			logbrushObj.extra = reader.readInt32();
			rec.path = logbrushObj;
		}
		recPtr[0] = rec;
		return true;
	}
}
